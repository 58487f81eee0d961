/*
 * Looks up the Play fragment's list and swipe-refresh layout under the view the caller passes,
 * stores them in its fields, and nulls them in unbind. There is no window-based constructor, so
 * the caller must supply the root view.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

/**
 * Binds rePlay and swipe of Play; unbind() may run only once.
 */
public class Play_ViewBinding implements Unbinder {
  private Play target;

  @UiThread
  public Play_ViewBinding(Play target, View source) {
    this.target = target;

    // Throws if re_play is missing under source or is not a RecyclerView.
    target.rePlay = Utils.findRequiredViewAsType(source, R.id.re_play, "field 'rePlay'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Play target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rePlay = null;
    target.swipe = null;
  }
}
