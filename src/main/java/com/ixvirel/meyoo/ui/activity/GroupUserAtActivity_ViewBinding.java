/*
 * Binds the title bar, member RecyclerView, side index bar and its hint text into a
 * GroupUserAtActivity and nulls them on unbind. The one-argument constructor looks them up from
 * the activity's decor view, so the content view must already be set, as setContent does before
 * binding.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class GroupUserAtActivity_ViewBinding implements Unbinder {
  private GroupUserAtActivity target;

  @UiThread
  public GroupUserAtActivity_ViewBinding(GroupUserAtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupUserAtActivity_ViewBinding(GroupUserAtActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws with the field name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupUserAtActivity target = this.target;
    // Because target is cleared first, any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.re = null;
    target.mIndexBar = null;
    target.tvSideBarHint = null;
  }
}
