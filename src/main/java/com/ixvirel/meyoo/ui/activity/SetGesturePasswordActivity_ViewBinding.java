/*
 * Binds the gesture-password screen's views to the activity's fields and wires the forgot-gesture
 * text to the activity's no-argument onViewClicked. The constructor looks up each required view by
 * id under a root view, casts it to the declared type and stores it in the target. It keeps the
 * one clickable view so its listener can be removed later. unbind reverses every assignment and
 * may run only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.github.ihsg.patternlocker.PatternLockerView;

public class SetGesturePasswordActivity_ViewBinding implements Unbinder {
  private SetGesturePasswordActivity target;

  /**
   * The forgot-gesture view is kept here only so unbind can detach its click listener after the
   * target's fields are cleared.
   */
  private View view2131821080;

  @UiThread
  public SetGesturePasswordActivity_ViewBinding(SetGesturePasswordActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGesturePasswordActivity_ViewBinding(final SetGesturePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvGestureNotice = Utils.findRequiredViewAsType(source, R.id.tv_gestureNotice, "field 'tvGestureNotice'", TextView.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", PatternLockerView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgotGesture, "field 'tvForgotGesture' and method 'onViewClicked'");
    target.tvForgotGesture = Utils.castView(view, R.id.tv_forgotGesture, "field 'tvForgotGesture'", TextView.class);
    view2131821080 = view;
    // The debouncing listener collapses rapid repeat taps into one call to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.Linear_content = Utils.findRequiredViewAsType(source, R.id.Linear_content, "field 'Linear_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGesturePasswordActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGestureNotice = null;
    target.lockView = null;
    target.tvForgotGesture = null;
    target.titleBar = null;
    target.Linear_content = null;

    view2131821080.setOnClickListener(null);
    view2131821080 = null;
  }
}
