/*
 * Binds GestureVerifyActivity's entry box, back icon, content layout and title text from a root
 * view, and routes back-icon clicks to the no-argument onViewClicked(). unbind() reverses this and
 * throws if called twice. The one-argument constructor uses the window's decor view, so
 * setContentView must come first, as the activity's setContent does before ButterKnife.bind.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.PayPwdEditText;

public class GestureVerifyActivity_ViewBinding implements Unbinder {
  private GestureVerifyActivity target;

  /**
   * Held only so unbind() can remove the back icon's listener.
   */
  private View view2131820823;

  @UiThread
  public GestureVerifyActivity_ViewBinding(GestureVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureVerifyActivity_ViewBinding(final GestureVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.ppedPwd = Utils.findRequiredViewAsType(source, R.id.pped_pwd, "field 'ppedPwd'", PayPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131820823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Linear_content must exist in the layout because ErrorPop and onResume both use it as their
    // anchor.
    target.Linear_content = Utils.findRequiredViewAsType(source, R.id.Linear_content, "field 'Linear_content'", LinearLayout.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ppedPwd = null;
    target.imBack = null;
    target.Linear_content = null;
    target.tvVerify = null;

    view2131820823.setOnClickListener(null);
    view2131820823 = null;
  }
}
