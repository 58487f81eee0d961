/*
 * Binds ResetPasswordActivity's fields to the views in its layout and sends clicks on count_down
 * and bt_enter to onViewClicked through debounced listeners. unbind undoes this by nulling every
 * bound field and removing both listeners. The one-argument constructor searches the window's
 * decor view, so the layout must already be set.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * The count_down view is kept so that unbind can remove the listener set on it.
   */
  private View view2131820828;

  /**
   * The bt_enter view is kept so that unbind can remove its listener.
   */
  private View view2131820829;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
    // findRequiredView is followed by castView here because the same view needs both a typed field
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.count_down, "field 'countDown' and method 'onViewClicked'");
    target.countDown = Utils.castView(view, R.id.count_down, "field 'countDown'", TextView.class);
    view2131820828 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not request two
    // codes or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw1, "field 'etPsw1'", EditText.class);
    target.etPsw2 = Utils.findRequiredViewAsType(source, R.id.et_psw2, "field 'etPsw2'", EditText.class);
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
    ResetPasswordActivity target = this.target;
    // target doubles as the bound flag: it becomes null after the first unbind, so a second call
    // throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etMsgCode = null;
    target.countDown = null;
    target.etPsw1 = null;
    target.etPsw2 = null;
    target.btEnter = null;

    view2131820828.setOnClickListener(null);
    view2131820828 = null;
    view2131820829.setOnClickListener(null);
    view2131820829 = null;
  }
}
