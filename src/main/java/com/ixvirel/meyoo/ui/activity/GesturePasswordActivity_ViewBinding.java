/*
 * Binds GesturePasswordActivity's switch, two rows and divider view from a root view, and routes
 * clicks on both rows to onViewClicked(View); unbind() clears them again. The one-argument
 * constructor takes the window's decor view, so the layout must be set first. The openGesture
 * switch gets no listener here; the activity sets its click handler itself in setView.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.R;

public class GesturePasswordActivity_ViewBinding implements Unbinder {
  private GesturePasswordActivity target;

  /**
   * Held only so unbind() can remove the gesturePassword row's listener.
   */
  private View view2131820944;

  /**
   * Held only so unbind() can remove the modify row's listener.
   */
  private View view2131820947;

  @UiThread
  public GesturePasswordActivity_ViewBinding(GesturePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GesturePasswordActivity_ViewBinding(final GesturePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted description if the id is missing from the
    // layout or the view has the wrong type.
    target.openGesture = Utils.findRequiredViewAsType(source, R.id.openGesture, "field 'openGesture'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.gesturePassword, "field 'gesturePassword' and method 'onViewClicked'");
    target.gesturePassword = Utils.castView(view, R.id.gesturePassword, "field 'gesturePassword'", LinearLayout.class);
    view2131820944 = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread has handled the
    // first one, so a fast double tap opens one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_gesturePassword, "field 'modifyGesturePassword' and method 'onViewClicked'");
    target.modifyGesturePassword = Utils.castView(view, R.id.modify_gesturePassword, "field 'modifyGesturePassword'", LinearLayout.class);
    view2131820947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GesturePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openGesture = null;
    target.gesturePassword = null;
    target.modifyGesturePassword = null;
    target.view = null;

    // Removing the listeners means the rows stop referencing the activity after unbind.
    view2131820944.setOnClickListener(null);
    view2131820944 = null;
    view2131820947.setOnClickListener(null);
    view2131820947 = null;
  }
}
