/*
 * Connects LipstickPayActivity's annotated fields and click handler to the views in its layout.
 * The constructor finds each view by id, casts it into the matching field, and wires the tap views
 * to onViewClicked through debouncing listeners. unbind reverses this: it nulls the fields,
 * removes the listeners and refuses to run twice.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class LipstickPayActivity_ViewBinding implements Unbinder {
  private LipstickPayActivity target;

  /**
   * Two tap views are kept here so unbind can remove their listeners.
   */
  private View view2131820986;

  private View view2131820957;

  @UiThread
  public LipstickPayActivity_ViewBinding(LipstickPayActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LipstickPayActivity_ViewBinding(final LipstickPayActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_Bar, "field 'titleBar'", MeyooTitleBar.class);
    // Throws if the layout has no view with this id; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.linear_select, "field 'linearSelect' and method 'onViewClicked'");
    target.linearSelect = Utils.castView(view, R.id.linear_select, "field 'linearSelect'", LinearLayout.class);
    view2131820986 = view;
    // The debouncing listener drops repeated taps that come in quick succession before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view2131820957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LipstickPayActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.linearSelect = null;
    target.tvPay = null;
    target.tv_select = null;
    target.recycleview = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131820986.setOnClickListener(null);
    view2131820986 = null;
    view2131820957.setOnClickListener(null);
    view2131820957 = null;
  }
}
