/*
 * Connects the gesture-password screen's text, pattern lock, title bar and content container to
 * fields on its activity, and sends taps on the forgotten-gesture text to its onViewClicked(). The
 * constructor looks up every view under the given root, so the layout must already be inflated.
 * unbind() clears those fields and the click listener, and it may be called only once.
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

public class SetSplashGesturePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here marks the bindings as already cleared.
   */
  private SetSplashGesturePasswordActivity target;

  /**
   * Holds the forgotten-gesture view so that unbind() can take its click listener off again.
   */
  private View view2131821080;

  @UiThread
  public SetSplashGesturePasswordActivity_ViewBinding(SetSplashGesturePasswordActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSplashGesturePasswordActivity_ViewBinding(final SetSplashGesturePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws an exception that names the field if the id is missing or the view has the wrong
    // type.
    target.tvGestureNotice = Utils.findRequiredViewAsType(source, R.id.tv_gestureNotice, "field 'tvGestureNotice'", TextView.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", PatternLockerView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgotGesture, "field 'tvForgotGesture' and method 'onViewClicked'");
    target.tvForgotGesture = Utils.castView(view, R.id.tv_forgotGesture, "field 'tvForgotGesture'", TextView.class);
    view2131821080 = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not run twice for one
    // quick double tap.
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
    SetSplashGesturePasswordActivity target = this.target;
    // A second unbind() fails loudly instead of doing the work again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGestureNotice = null;
    target.lockView = null;
    target.tvForgotGesture = null;
    target.titleBar = null;
    target.Linear_content = null;

    // Taking the listener off means the view no longer refers back to the activity through the
    // click handler.
    view2131821080.setOnClickListener(null);
    view2131821080 = null;
  }
}
