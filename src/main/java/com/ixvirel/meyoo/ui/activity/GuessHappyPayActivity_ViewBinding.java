/*
 * Connects GuessHappyPayActivity's annotated fields to views found under a given root and sends
 * clicks on linear_select and tv_pay to onViewClicked. The constructor looks up every required
 * view, failing if one is missing, and keeps the two clickable views so unbind can detach their
 * listeners. unbind clears the fields and listeners and may run only once.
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

public class GuessHappyPayActivity_ViewBinding implements Unbinder {
  private GuessHappyPayActivity target;

  private View viewLinearSelect;
  private View viewTvPay;

  @UiThread
  public GuessHappyPayActivity_ViewBinding(GuessHappyPayActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first, as it does
    // in setContent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessHappyPayActivity_ViewBinding(final GuessHappyPayActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_Bar, "field 'titleBar'", MeyooTitleBar.class);
    view = Utils.findRequiredView(source, R.id.linear_select, "field 'linearSelect' and method 'onViewClicked'");
    target.linearSelect = Utils.castView(view, R.id.linear_select, "field 'linearSelect'", LinearLayout.class);
    viewLinearSelect = view;
    // The debouncing listener ignores repeated taps that land before the previous click has been
    // handled, and then calls onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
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
    GuessHappyPayActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.linearSelect = null;
    target.tvPay = null;
    target.tv_select = null;
    target.recycleview = null;

    // Listeners are removed so the retained views no longer reference the activity through the
    // click callbacks.
    viewLinearSelect.setOnClickListener(null);
    viewLinearSelect = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
  }
}
