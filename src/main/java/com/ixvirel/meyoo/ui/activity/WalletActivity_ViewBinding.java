/*
 * Links WalletActivity's fields to views found under a source view, and forwards clicks on seven
 * rows to onViewClicked through debounced listeners. The constructor looks up every view as
 * required, so a missing id or a view of the wrong class fails during binding instead of later.
 * Each clickable view is also saved in its own field so unbind can detach its listener. unbind
 * then clears the activity's fields and these saved views, and it may be called only once.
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

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private WalletActivity target;

  /**
   * view2131821111 and the six similar fields below each hold one clickable row found in the
   * constructor, kept only so unbind can remove its listener.
   */
  private View view2131821111;

  private View view2131821112;

  private View view2131821113;

  private View view2131821116;

  private View view2131821117;

  private View view2131821118;

  private View view2131821114;

  /**
   * Uses the activity's decor view as the search root, so any view in the window can be found.
   */
  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // These two text views are found and type-checked in one step; neither gets a click handler.
    target.tvMoeny = Utils.findRequiredViewAsType(source, R.id.tv_moeny, "field 'tvMoeny'", TextView.class);
    target.tv_gestureStatus = Utils.findRequiredViewAsType(source, R.id.tv_gestureStatus, "field 'tv_gestureStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", LinearLayout.class);
    view2131821111 = view;
    // DebouncingOnClickListener keeps a rapid second tap from being dispatched as well, so a
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_money, "field 'getMoney' and method 'onViewClicked'");
    target.getMoney = Utils.castView(view, R.id.get_money, "field 'getMoney'", LinearLayout.class);
    view2131821112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_detial, "field 'walletDetial' and method 'onViewClicked'");
    target.walletDetial = Utils.castView(view, R.id.wallet_detial, "field 'walletDetial'", LinearLayout.class);
    view2131821113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modification_psw, "field 'modificationPsw' and method 'onViewClicked'");
    target.modificationPsw = Utils.castView(view, R.id.modification_psw, "field 'modificationPsw'", LinearLayout.class);
    view2131821116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.froget_password, "field 'frogetPassword' and method 'onViewClicked'");
    target.frogetPassword = Utils.castView(view, R.id.froget_password, "field 'frogetPassword'", LinearLayout.class);
    view2131821117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_moeny_count, "field 'draw_moeny_count' and method 'onViewClicked'");
    target.draw_moeny_count = Utils.castView(view, R.id.draw_moeny_count, "field 'draw_moeny_count'", LinearLayout.class);
    view2131821118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_lock, "field 'wallet_lock' and method 'onViewClicked'");
    target.wallet_lock = Utils.castView(view, R.id.wallet_lock, "field 'wallet_lock'", LinearLayout.class);
    view2131821114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Linear_content serves only as the popup anchor, so it is bound without a listener.
    target.Linear_content = Utils.findRequiredViewAsType(source, R.id.Linear_content, "field 'Linear_content'", LinearLayout.class);
    // line stays a plain View because onResume only toggles its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the already-cleared check holds even if a later step
    // throws.
    this.target = null;

    target.tvMoeny = null;
    target.tv_gestureStatus = null;
    target.recharge = null;
    target.getMoney = null;
    target.walletDetial = null;
    target.modificationPsw = null;
    target.frogetPassword = null;
    target.draw_moeny_count = null;
    target.wallet_lock = null;
    target.Linear_content = null;
    target.line = null;

    // Each listener is detached before its view is dropped, so the views no longer hold a listener
    // that points back to the activity.
    view2131821111.setOnClickListener(null);
    view2131821111 = null;
    view2131821112.setOnClickListener(null);
    view2131821112 = null;
    view2131821113.setOnClickListener(null);
    view2131821113 = null;
    view2131821116.setOnClickListener(null);
    view2131821116 = null;
    view2131821117.setOnClickListener(null);
    view2131821117 = null;
    view2131821118.setOnClickListener(null);
    view2131821118 = null;
    view2131821114.setOnClickListener(null);
    view2131821114 = null;
  }
}
