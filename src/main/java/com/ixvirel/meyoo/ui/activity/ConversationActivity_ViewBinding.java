/*
 * Looks up ConversationActivity's title bar and linear layout and stores them in the activity's
 * fields, then nulls both in unbind. The one-argument constructor searches the whole window. The
 * two-argument one searches the view it is given.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

/**
 * Binds title_Bar and linear of ConversationActivity; unbind() may run only once.
 */
public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // The view must be a MeyooTitleBar; otherwise the lookup throws with the quoted field name.
    target.title_Bar = Utils.findRequiredViewAsType(source, R.id.title_Bar, "field 'title_Bar'", MeyooTitleBar.class);
    // Looked up after the title bar, so a missing title_Bar throws before linear is tried.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_Bar = null;
    target.linear = null;
  }
}
