/*
 * Connects Mine to its inflated layout. The constructor looks up each required view by id, stores
 * it in the matching Mine field, and gives each of the nine clickable views a
 * DebouncingOnClickListener that forwards to Mine.onViewClicked. Each clickable view is also kept
 * in its own field here so that unbind can remove its listener later. unbind nulls every Mine
 * field and listener, and the target field doubles as its guard, so it works only once.
 */
package com.ixvirel.meyoo.ui.fragment;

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
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class Mine_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private Mine target;

  /**
   * Each of these private fields holds one clickable view, and they are read only by unbind, to
   * detach the listener.
   */
  private View view2131821214;
  private View view2131821212;
  private View view2131821215;
  private View view2131821216;
  private View view2131821217;
  private View view2131821219;
  private View view2131821220;
  private View view2131821221;
  private View view2131821218;

  /**
   * Must run on the UI thread with the Mine root view as source. A missing id makes
   * findRequiredView throw with the field's description, so a layout without one of these ids
   * fails at bind time.
   */
  @UiThread
  public Mine_ViewBinding(final Mine target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_qrode, "field 'imQrode' and method 'onViewClicked'");
    // castView throws with the given description if the found view is not an ImageView.
    target.imQrode = Utils.castView(view, R.id.im_qrode, "field 'imQrode'", ImageView.class);
    view2131821214 = view;
    // Every listener passes the tapped view on, so the switch in Mine can tell the nine ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_mine, "field 'linearMine' and method 'onViewClicked'");
    target.linearMine = Utils.castView(view, R.id.linear_mine, "field 'linearMine'", LinearLayout.class);
    view2131821212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_wallet, "field 'linearWallet' and method 'onViewClicked'");
    target.linearWallet = Utils.castView(view, R.id.linear_wallet, "field 'linearWallet'", LinearLayout.class);
    view2131821215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The linear_scan row is stored in the Mine field named linearMsgSet.
    view = Utils.findRequiredView(source, R.id.linear_scan, "field 'linearMsgSet' and method 'onViewClicked'");
    target.linearMsgSet = Utils.castView(view, R.id.linear_scan, "field 'linearMsgSet'", LinearLayout.class);
    view2131821216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_safe, "field 'linearSafe' and method 'onViewClicked'");
    target.linearSafe = Utils.castView(view, R.id.linear_safe, "field 'linearSafe'", LinearLayout.class);
    view2131821217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_common, "field 'linearCommon' and method 'onViewClicked'");
    target.linearCommon = Utils.castView(view, R.id.linear_common, "field 'linearCommon'", LinearLayout.class);
    view2131821219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_help, "field 'linearHelp' and method 'onViewClicked'");
    target.linearHelp = Utils.castView(view, R.id.linear_help, "field 'linearHelp'", LinearLayout.class);
    view2131821220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_advice, "field 'linearAdvice' and method 'onViewClicked'");
    target.linearAdvice = Utils.castView(view, R.id.linear_advice, "field 'linearAdvice'", LinearLayout.class);
    view2131821221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set, "field 'linear_set' and method 'onViewClicked'");
    target.linear_set = Utils.castView(view, R.id.linear_set, "field 'linear_set'", LinearLayout.class);
    view2131821218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no click listener, so they need no extra field for unbind.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Mine target = this.target;
    // Checking before clearing makes unbind single-use. Mine.onDestroyView calls it once per
    // created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops Mine from holding views of a destroyed layout.
    target.imQrode = null;
    target.linearMine = null;
    target.linearWallet = null;
    target.linearMsgSet = null;
    target.linearSafe = null;
    target.linearCommon = null;
    target.linearHelp = null;
    target.linearAdvice = null;
    target.linear_set = null;
    target.tvNickname = null;
    target.tv_account = null;
    target.profileImage = null;

    // Removing each listener drops the anonymous listener's reference to target, which it captured
    // through the constructor's final parameter.
    view2131821214.setOnClickListener(null);
    view2131821214 = null;
    view2131821212.setOnClickListener(null);
    view2131821212 = null;
    view2131821215.setOnClickListener(null);
    view2131821215 = null;
    view2131821216.setOnClickListener(null);
    view2131821216 = null;
    view2131821217.setOnClickListener(null);
    view2131821217 = null;
    view2131821219.setOnClickListener(null);
    view2131821219 = null;
    view2131821220.setOnClickListener(null);
    view2131821220 = null;
    view2131821221.setOnClickListener(null);
    view2131821221 = null;
    view2131821218.setOnClickListener(null);
    view2131821218 = null;
  }
}
