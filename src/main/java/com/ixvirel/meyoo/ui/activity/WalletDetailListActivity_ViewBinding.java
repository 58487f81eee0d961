/*
 * Looks up WalletDetailListActivity's wallet-detail list and its swipe-refresh layout and stores
 * them in the activity's fields. The one-argument constructor searches the window's decor view;
 * the other searches the view it is given. unbind nulls both fields.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

/**
 * Binds reWalletDetail and swipe of WalletDetailListActivity; unbind() may run only once.
 */
public class WalletDetailListActivity_ViewBinding implements Unbinder {
  private WalletDetailListActivity target;

  @UiThread
  public WalletDetailListActivity_ViewBinding(WalletDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailListActivity_ViewBinding(WalletDetailListActivity target, View source) {
    this.target = target;

    // Throws if re_walletDetail is missing or not a RecyclerView, naming field 'reWalletDetail'.
    target.reWalletDetail = Utils.findRequiredViewAsType(source, R.id.re_walletDetail, "field 'reWalletDetail'", RecyclerView.class);
    // Looked up from the same source, so both views must be in one hierarchy.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reWalletDetail = null;
    target.swipe = null;
  }
}
