/*
 * Connects AddFriendsDetailActivity to its layout by filling eight view fields. Two of them, the
 * add button and the profile image, also get debouncing listeners that forward clicks to
 * onViewClicked. Fields that don't take clicks use findRequiredViewAsType, which finds and casts
 * in one call. unbind clears the fields, then removes the two listeners, and throws if it is
 * called twice.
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

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class AddFriendsDetailActivity_ViewBinding implements Unbinder {
  private AddFriendsDetailActivity target;

  /**
   * Only the two clickable views are kept here, because they are the only ones with listeners for
   * unbind to remove.
   */
  private View btAddFrinedsClickView;
  private View portraitClickView;

  @UiThread
  public AddFriendsDetailActivity_ViewBinding(AddFriendsDetailActivity target) {
    // The decor view is the lookup root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendsDetailActivity_ViewBinding(final AddFriendsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tvAddType = Utils.findRequiredViewAsType(source, R.id.tv_addType, "field 'tvAddType'", TextView.class);
    // The id bt_addFrineds and the field btAddFrineds must both stay spelled as here, since the
    // binding refers to them by these names.
    view = Utils.findRequiredView(source, R.id.bt_addFrineds, "field 'btAddFrineds' and method 'onViewClicked'");
    target.btAddFrineds = Utils.castView(view, R.id.bt_addFrineds, "field 'btAddFrineds'", Button.class);
    btAddFrinedsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id profile_image fills the field portrait. Renaming either side means changing this line
    // and the cast below.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'portrait' and method 'onViewClicked'");
    target.portrait = Utils.castView(view, R.id.profile_image, "field 'portrait'", XCRoundRectImageView.class);
    portraitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    // sb_vibrate must be a SwitchView from the ch.ielse library in the layout, or the cast fails
    // when the screen is bound.
    target.sbVibrate = Utils.findRequiredViewAsType(source, R.id.sb_vibrate, "field 'sbVibrate'", SwitchView.class);
    target.tvblackList = Utils.findRequiredViewAsType(source, R.id.tv_blackList, "field 'tvblackList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendsDetailActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Linear = null;
    target.userName = null;
    target.tvAddType = null;
    target.btAddFrineds = null;
    target.portrait = null;
    target.titleBar = null;
    target.sbVibrate = null;
    target.tvblackList = null;

    // Listeners are removed after the fields are cleared, using the references kept in this class.
    btAddFrinedsClickView.setOnClickListener(null);
    btAddFrinedsClickView = null;
    portraitClickView.setOnClickListener(null);
    portraitClickView = null;
  }
}
