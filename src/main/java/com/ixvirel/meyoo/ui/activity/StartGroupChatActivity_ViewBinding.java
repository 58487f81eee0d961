/*
 * Binds the choice list, the main list and the title bar of StartGroupChatActivity's layout to its
 * fields. Each lookup is required and typed. unbind nulls them and throws if called twice.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class StartGroupChatActivity_ViewBinding implements Unbinder {
  private StartGroupChatActivity target;

  @UiThread
  public StartGroupChatActivity_ViewBinding(StartGroupChatActivity target) {
    // Looks in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartGroupChatActivity_ViewBinding(StartGroupChatActivity target, View source) {
    this.target = target;

    target.reChoose = Utils.findRequiredViewAsType(source, R.id.re_choose, "field 'reChoose'", RecyclerView.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartGroupChatActivity target = this.target;
    // The null target marks a binding already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reChoose = null;
    target.re = null;
    target.titleBar = null;
  }
}
