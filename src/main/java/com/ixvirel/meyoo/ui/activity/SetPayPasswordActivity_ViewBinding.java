/*
 * Binds SetPayPasswordActivity's password field, content container, enter button and prompt text
 * from a root view, and sends enter-button clicks to the activity's no-argument onViewClicked().
 * Only the button gets a listener, so only it is kept here for unbind(). unbind() clears the
 * activity's four fields and detaches that listener, and it throws if called a second time.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.PayPwdEditText;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  private View view2131820829;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
    // Searches the decor view, so setContentView must have run first; SetPayPasswordActivity calls
    // ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPasswordActivity_ViewBinding(final SetPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.ppedPwd = Utils.findRequiredViewAsType(source, R.id.pped_pwd, "field 'ppedPwd'", PayPwdEditText.class);
    target.LinearContent = Utils.findRequiredViewAsType(source, R.id.Linear_content, "field 'LinearContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'onViewClicked'");
    target.btEnter = Utils.castView(view, R.id.bt_enter, "field 'btEnter'", Button.class);
    view2131820829 = view;
    // The debouncing listener ignores a repeat click until the first one has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ppedPwd = null;
    target.LinearContent = null;
    target.btEnter = null;
    target.tv_msg = null;

    view2131820829.setOnClickListener(null);
    view2131820829 = null;
  }
}
