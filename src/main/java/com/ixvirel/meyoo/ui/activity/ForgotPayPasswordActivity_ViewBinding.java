/*
 * Connects the layout's views to ForgotPayPasswordActivity's fields and routes clicks on
 * count_down and bt_enter to onViewClicked. The one-argument constructor uses the window's decor
 * view as the root to search. The two-argument one looks up each view by id, casts it to the
 * field's type, and keeps both clickable views so unbind can detach their listeners. unbind clears
 * the fields and listeners and may run only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class ForgotPayPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPayPasswordActivity target;

  /**
   * Keeps the count_down view so unbind can remove its click listener.
   */
  private View view2131820828;

  /**
   * Keeps the bt_enter view for the same reason.
   */
  private View view2131820829;

  @UiThread
  public ForgotPayPasswordActivity_ViewBinding(ForgotPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPayPasswordActivity_ViewBinding(final ForgotPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised when the id is missing from
    // the layout.
    target.tvMsgPhone = Utils.findRequiredViewAsType(source, R.id.tv_msg_phone, "field 'tvMsgPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.count_down, "field 'countDown' and method 'onViewClicked'");
    target.countDown = Utils.castView(view, R.id.count_down, "field 'countDown'", TextView.class);
    view2131820828 = view;
    // The debouncing listener drops rapid repeated taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'onViewClicked'");
    target.btEnter = Utils.castView(view, R.id.bt_enter, "field 'btEnter'", Button.class);
    view2131820829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPayPasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgPhone = null;
    target.etCode = null;
    target.countDown = null;
    target.btEnter = null;

    view2131820828.setOnClickListener(null);
    view2131820828 = null;
    view2131820829.setOnClickListener(null);
    view2131820829 = null;
  }
}
