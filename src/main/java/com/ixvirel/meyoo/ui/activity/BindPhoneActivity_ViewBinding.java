/*
 * Connects BindPhoneActivity's layout views to its annotated fields and routes clicks on
 * count_down, bt_enter and im_back to onViewClicked(View). Each listener passes the clicked view
 * on, so the activity's switch on view id picks the action. The constructor sets fields and
 * listeners, and unbind() clears both, and it throws if called a second time.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Each clickable view is kept in its own field so unbind() can remove its listener after the
   * activity's fields are cleared.
   */
  private View countDownView;

  private View btEnterView;

  private View imBackView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With only the activity given, ids are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", ImageView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.LinearPhone = Utils.findRequiredViewAsType(source, R.id.Linear_phone, "field 'LinearPhone'", LinearLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    // The clickable view is found as a plain View first, then cast, so the same instance serves
    // the field, the listener and unbind().
    view = Utils.findRequiredView(source, R.id.count_down, "field 'countDown' and method 'onViewClicked'");
    target.countDown = Utils.castView(view, R.id.count_down, "field 'countDown'", TextView.class);
    countDownView = view;
    // The debouncing listener folds rapid repeated taps into one call, so one tap cannot send two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 keeps the view's id for onViewClicked's switch.
        target.onViewClicked(p0);
      }
    });
    target.LinearCode = Utils.findRequiredViewAsType(source, R.id.Linear_code, "field 'LinearCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'onViewClicked'");
    target.btEnter = Utils.castView(view, R.id.bt_enter, "field 'btEnter'", Button.class);
    btEnterView = view;
    // bt_enter gets its own listener, which calls the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // im_back is wired the same way and also calls onViewClicked.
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
    BindPhoneActivity target = this.target;
    // Setting target to null right after this check makes a second unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.notice = null;
    target.etMobile = null;
    target.LinearPhone = null;
    target.etMessage = null;
    target.countDown = null;
    target.LinearCode = null;
    target.btEnter = null;
    target.imBack = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the old activity.
    countDownView.setOnClickListener(null);
    countDownView = null;
    btEnterView.setOnClickListener(null);
    btEnterView = null;
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}
