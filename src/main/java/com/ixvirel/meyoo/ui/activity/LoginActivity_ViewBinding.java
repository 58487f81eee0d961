/*
 * Binds LoginActivity's three views and routes their clicks to onViewClicked. The two-argument
 * constructor looks up each required view in source, casts it into the target's field and attaches
 * a debouncing click listener. The one-argument form uses the activity's decor view as source.
 * unbind reverses all of this and may be called only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references are kept separately so unbind can remove the listeners after the target's
   * fields have been cleared.
   */
  private View loginWechatView;

  private View loginAccountView;

  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onViewClicked'");
    target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", Button.class);
    loginWechatView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding a click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account, "field 'loginAccount' and method 'onViewClicked'");
    target.loginAccount = Utils.castView(view, R.id.login_account, "field 'loginAccount'", TextView.class);
    loginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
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
    LoginActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginWechat = null;
    target.loginAccount = null;
    target.register = null;

    // Clearing the listeners drops their references to the activity held by the views.
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    loginAccountView.setOnClickListener(null);
    loginAccountView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
