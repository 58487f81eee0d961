/*
 * Binds ResetPayPasswordActivity's four fields to views in its layout. No click listeners are set,
 * so unbind only nulls those fields. A second unbind throws because target is already cleared. The
 * one-argument constructor searches the window's decor view, so the views are found only after
 * setContentView has run, as setContent does before binding.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.PayPwdEditText;

public class ResetPayPasswordActivity_ViewBinding implements Unbinder {
  private ResetPayPasswordActivity target;

  @UiThread
  public ResetPayPasswordActivity_ViewBinding(ResetPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPayPasswordActivity_ViewBinding(ResetPayPasswordActivity target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.ppedPwd = Utils.findRequiredViewAsType(source, R.id.pped_pwd, "field 'ppedPwd'", PayPwdEditText.class);
    target.tv_setNotice = Utils.findRequiredViewAsType(source, R.id.tv_setNotice, "field 'tv_setNotice'", TextView.class);
    target.LinearContent = Utils.findRequiredViewAsType(source, R.id.Linear_content, "field 'LinearContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPayPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.ppedPwd = null;
    target.tv_setNotice = null;
    target.LinearContent = null;
  }
}
