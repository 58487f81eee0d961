/*
 * Binds SafePrivacyActivity's fields and click handler. Each of the four clickable views is looked
 * up as required, cast into its field and given a DebouncingOnClickListener that forwards to
 * onViewClicked. Linear is only looked up, with no listener. The clickable views are also kept in
 * this object so unbind can remove their listeners, and a second unbind throws because target is
 * already null.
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

public class SafePrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the "already unbound" marker.
   */
  private SafePrivacyActivity target;

  /**
   * Keeps the phone-search switch so unbind can remove its listener.
   */
  private View view2131821068;

  /**
   * Keeps the gesture switch so unbind can remove its listener.
   */
  private View view2131821067;

  /**
   * Keeps the blacklist row so unbind can remove its listener.
   */
  private View view2131821069;

  /**
   * Keeps the gesture-password row so unbind can remove its listener.
   */
  private View view2131820947;

  @UiThread
  public SafePrivacyActivity_ViewBinding(SafePrivacyActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafePrivacyActivity_ViewBinding(SafePrivacyActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is not in the layout; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.sb_phone_search, "field 'sbPhoneSearch' and method 'onViewClicked'");
    target.sbPhoneSearch = Utils.castView(view, R.id.sb_phone_search, "field 'sbPhoneSearch'", SwitchView.class);
    view2131821068 = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_splash_gesture, "field 'sb_splash_gesture' and method 'onViewClicked'");
    target.sb_splash_gesture = Utils.castView(view, R.id.sb_splash_gesture, "field 'sb_splash_gesture'", SwitchView.class);
    view2131821067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_balck_list, "field 'linearBalckList' and method 'onViewClicked'");
    target.linearBalckList = Utils.castView(view, R.id.linear_balck_list, "field 'linearBalckList'", LinearLayout.class);
    view2131821069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_gesturePassword, "field 'modify_gesturePassword' and method 'onViewClicked'");
    target.modify_gesturePassword = Utils.castView(view, R.id.modify_gesturePassword, "field 'modify_gesturePassword'", LinearLayout.class);
    view2131820947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Linear takes no clicks, so only its field is set and no view is kept for unbinding.
    target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafePrivacyActivity target = this.target;
    // Allows unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbPhoneSearch = null;
    target.sb_splash_gesture = null;
    target.linearBalckList = null;
    target.modify_gesturePassword = null;
    target.Linear = null;

    // Removing each listener stops the views from reaching the released activity.
    view2131821068.setOnClickListener(null);
    view2131821068 = null;
    view2131821067.setOnClickListener(null);
    view2131821067 = null;
    view2131821069.setOnClickListener(null);
    view2131821069 = null;
    view2131820947.setOnClickListener(null);
    view2131820947 = null;
  }
}
