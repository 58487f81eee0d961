/*
 * Binds RegisterActivity's six view fields, using either the window decor view or a given root.
 * Clicks on the count-down text and the enter button go to onViewClicked(View), where the activity
 * switches on the id. Both clickable views are kept here so unbind() can clear the fields, remove
 * both listeners, and throw on a second call.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * This view is held apart from the activity's field so unbind() can still detach its listener
   * after that field is nulled.
   */
  private View countDownView;

  private View btEnterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor-view root requires the activity's content to be set first, which RegisterActivity
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.count_down, "field 'countDown' and method 'onViewClicked'");
    target.countDown = Utils.castView(view, R.id.count_down, "field 'countDown'", TextView.class);
    countDownView = view;
    // This listener is debounced, and the view is passed on so the shared handler can tell it
    // apart from the enter button.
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
    btEnterView = view;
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
    RegisterActivity target = this.target;
    // After the first unbind, target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etMsgCode = null;
    target.countDown = null;
    target.etPsw1 = null;
    target.etPsw2 = null;
    target.btEnter = null;

    // Removing the listeners stops the two views from calling into the activity once its fields
    // are cleared.
    countDownView.setOnClickListener(null);
    countDownView = null;
    btEnterView.setOnClickListener(null);
    btEnterView = null;
  }
}
