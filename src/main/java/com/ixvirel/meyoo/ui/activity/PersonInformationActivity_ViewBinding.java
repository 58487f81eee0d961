/*
 * ButterKnife view binding for `PersonInformationActivity`. The constructor looks up each required
 * view by id and assigns it to the activity's field. For the avatar and the four profile rows it
 * also attaches a debounced click listener that forwards to `onViewClicked`. `unbind` reverses
 * this: it clears the fields and removes those listeners.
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
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class PersonInformationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`; a null value marks the binding as already released.
   */
  private PersonInformationActivity target;

  /**
   * Each of these fields keeps a clickable view so `unbind` can detach its listener after the
   * activity's own field has been cleared.
   */
  private View view2131821028;

  private View view2131821030;

  private View view2131821031;

  private View view2131821032;

  private View view2131820842;

  @UiThread
  public PersonInformationActivity_ViewBinding(PersonInformationActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInformationActivity_ViewBinding(final PersonInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description, which names the field and the click method, if the layout has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
    view2131820842 = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_portrait, "field 'linearPortrait' and method 'onViewClicked'");
    target.linearPortrait = Utils.castView(view, R.id.linear_portrait, "field 'linearPortrait'", LinearLayout.class);
    view2131821028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_nickname, "field 'linearNickname' and method 'onViewClicked'");
    target.linearNickname = Utils.castView(view, R.id.linear_nickname, "field 'linearNickname'", LinearLayout.class);
    view2131821030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_qrcode, "field 'linearQrcode' and method 'onViewClicked'");
    target.linearQrcode = Utils.castView(view, R.id.linear_qrcode, "field 'linearQrcode'", LinearLayout.class);
    view2131821031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_gender, "field 'linearGender' and method 'onViewClicked'");
    target.linearGender = Utils.castView(view, R.id.linear_gender, "field 'linearGender'", LinearLayout.class);
    view2131821032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
    target.tvIphone = Utils.findRequiredViewAsType(source, R.id.tv_iphone, "field 'tvIphone'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.title_Bar = Utils.findRequiredViewAsType(source, R.id.title_Bar, "field 'title_Bar'", MeyooTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInformationActivity target = this.target;
    // A second `unbind` call fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.linearPortrait = null;
    target.linearNickname = null;
    target.linearQrcode = null;
    target.linearGender = null;
    target.Linear = null;
    target.tvIphone = null;
    target.tvNickname = null;
    target.tvGender = null;
    target.title_Bar = null;

    // Removing the listeners drops each view's reference to the anonymous listener, which holds
    // the activity.
    view2131821028.setOnClickListener(null);
    view2131821028 = null;
    view2131821030.setOnClickListener(null);
    view2131821030 = null;
    view2131821031.setOnClickListener(null);
    view2131821031 = null;
    view2131821032.setOnClickListener(null);
    view2131821032 = null;
    view2131820842.setOnClickListener(null);
    view2131820842 = null;
  }
}
