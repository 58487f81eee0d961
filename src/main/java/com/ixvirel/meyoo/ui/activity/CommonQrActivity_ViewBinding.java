/*
 * Looks up eight views in CommonQrActivity's layout by id and assigns them to the activity's bound
 * fields, checking that each has the expected class. No click listeners are installed, so unbind
 * only nulls the fields, and it may run once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class CommonQrActivity_ViewBinding implements Unbinder {
  private CommonQrActivity target;

  @UiThread
  public CommonQrActivity_ViewBinding(CommonQrActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonQrActivity_ViewBinding(CommonQrActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the description names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imQrode = Utils.findRequiredViewAsType(source, R.id.im_qrode, "field 'imQrode'", ImageView.class);
    target.im_forbid_qrcode = Utils.findRequiredViewAsType(source, R.id.forbid_qrcode, "field 'im_forbid_qrcode'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonQrActivity target = this.target;
    // A second call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.titleBar = null;
    target.profileImage = null;
    target.tvTitle = null;
    target.imQrode = null;
    target.im_forbid_qrcode = null;
    target.tvInfo = null;
    target.tv_account = null;
    target.Linear = null;
  }
}
