/*
 * Connects AddFriendsActivity to its layout. For each of seven ids it finds the view in the source
 * tree, casts it into the activity's matching field, and installs a debouncing click listener that
 * forwards to onViewClicked. The one-argument constructor uses the window's decor view as the
 * source, so the activity's content must already be set. The binding keeps its own reference to
 * each clickable view, so that unbind can still remove the listeners after it has nulled the
 * activity's fields. unbind works once; a second call throws IllegalStateException.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class AddFriendsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is the marker that the
   * bindings are already cleared.
   */
  private AddFriendsActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, because unbind clears the
   * activity fields before it detaches the listeners.
   */
  private View rlSearchClickView;
  private View imQrcodeClickView;
  private View scanClickView;
  private View invitePhoneClickView;
  private View inviteWechatClickView;
  private View contactRegisteredClickView;
  private View tvIdClickView;

  @UiThread
  public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
    // The decor view holds the whole window hierarchy, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.Rl_search, "field 'RlSearch' and method 'onViewClicked'");
    // castView checks the widget type. If the layout puts anything other than a RelativeLayout
    // under Rl_search, binding fails here instead of at first use.
    target.RlSearch = Utils.castView(view, R.id.Rl_search, "field 'RlSearch'", RelativeLayout.class);
    rlSearchClickView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched. A
    // fast double tap on search therefore opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_Qrcode, "field 'imQrcode' and method 'onViewClicked'");
    target.imQrcode = Utils.castView(view, R.id.im_Qrcode, "field 'imQrcode'", ImageView.class);
    imQrcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Scan, "field 'Scan' and method 'onViewClicked'");
    target.Scan = Utils.castView(view, R.id.Scan, "field 'Scan'", LinearLayout.class);
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_Phone, "field 'invitePhone' and method 'onViewClicked'");
    target.invitePhone = Utils.castView(view, R.id.invite_Phone, "field 'invitePhone'", LinearLayout.class);
    invitePhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_Wechat, "field 'inviteWechat' and method 'onViewClicked'");
    target.inviteWechat = Utils.castView(view, R.id.invite_Wechat, "field 'inviteWechat'", LinearLayout.class);
    inviteWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_registered, "field 'contact_registered' and method 'onViewClicked'");
    target.contact_registered = Utils.castView(view, R.id.contact_registered, "field 'contact_registered'", LinearLayout.class);
    contactRegisteredClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_id is bound both as a text field and as a click source. That is how tapping the ID label
    // opens the QR screen.
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tv_id' and method 'onViewClicked'");
    target.tv_id = Utils.castView(view, R.id.tv_id, "field 'tv_id'", TextView.class);
    tvIdClickView = view;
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
    AddFriendsActivity target = this.target;
    // This guard makes a repeated unbind fail loudly instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RlSearch = null;
    target.imQrcode = null;
    target.Scan = null;
    target.invitePhone = null;
    target.inviteWechat = null;
    target.contact_registered = null;
    target.tv_id = null;

    // Removing each listener drops the anonymous class and its captured target, so the views no
    // longer reach the activity.
    rlSearchClickView.setOnClickListener(null);
    rlSearchClickView = null;
    imQrcodeClickView.setOnClickListener(null);
    imQrcodeClickView = null;
    scanClickView.setOnClickListener(null);
    scanClickView = null;
    invitePhoneClickView.setOnClickListener(null);
    invitePhoneClickView = null;
    inviteWechatClickView.setOnClickListener(null);
    inviteWechatClickView = null;
    contactRegisteredClickView.setOnClickListener(null);
    contactRegisteredClickView = null;
    tvIdClickView.setOnClickListener(null);
    tvIdClickView = null;
  }
}
