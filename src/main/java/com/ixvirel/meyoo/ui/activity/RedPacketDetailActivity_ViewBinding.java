/*
 * Applies the same binding pattern to the red packet detail screen. Fourteen views, including a
 * custom title bar, a recycler list and two rounded image views, are looked up in the source view
 * and stored in RedPacketDetailActivity's fields. Only tv_draw gets a click listener, and it calls
 * the activity's no-argument onViewClicked(). unbind() clears all fourteen fields and that one
 * listener, and it throws if it is called twice.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class RedPacketDetailActivity_ViewBinding implements Unbinder {
  private RedPacketDetailActivity target;

  private View tv_drawView;

  @UiThread
  public RedPacketDetailActivity_ViewBinding(RedPacketDetailActivity target) {
    // Searching from the window decor view requires the activity's layout to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketDetailActivity_ViewBinding(final RedPacketDetailActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or mismatched view class makes this lookup throw, and the message names the
    // field.
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMoeny = Utils.findRequiredViewAsType(source, R.id.tv_moeny, "field 'tvMoeny'", TextView.class);
    target.tv_rp_status = Utils.findRequiredViewAsType(source, R.id.tv_rp_status, "field 'tv_rp_status'", TextView.class);
    target.tv_rp_nickName = Utils.findRequiredViewAsType(source, R.id.tv_rp_nickName, "field 'tv_rp_nickName'", TextView.class);
    target.tv_rp_time = Utils.findRequiredViewAsType(source, R.id.tv_rp_time, "field 'tv_rp_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_draw, "field 'tv_draw' and method 'onViewClicked'");
    target.tv_draw = Utils.castView(view, R.id.tv_draw, "field 'tv_draw'", TextView.class);
    tv_drawView = view;
    // There is a single click target, so the activity's handler takes no View and does not need to
    // switch on ids. Repeated fast taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_rp_money = Utils.findRequiredViewAsType(source, R.id.tv_rp_money, "field 'tv_rp_money'", TextView.class);
    target.Linear_single = Utils.findRequiredViewAsType(source, R.id.Linear_single, "field 'Linear_single'", LinearLayout.class);
    target.Linear_money = Utils.findRequiredViewAsType(source, R.id.Linear_money, "field 'Linear_money'", LinearLayout.class);
    target.re_rp_list = Utils.findRequiredViewAsType(source, R.id.re_rp_list, "field 're_rp_list'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
    target.myProfileImage = Utils.findRequiredViewAsType(source, R.id.my_profile_image, "field 'myProfileImage'", XCRoundRectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickName = null;
    target.tvContent = null;
    target.tvMoeny = null;
    target.tv_rp_status = null;
    target.tv_rp_nickName = null;
    target.tv_rp_time = null;
    target.tv_draw = null;
    target.tv_rp_money = null;
    target.Linear_single = null;
    target.Linear_money = null;
    target.re_rp_list = null;
    target.titleBar = null;
    target.profileImage = null;
    target.myProfileImage = null;

    // tv_draw is the only view with a listener, so it is the only one that needs detaching.
    tv_drawView.setOnClickListener(null);
    tv_drawView = null;
  }
}
