/*
 * Looks up PolicyActivity's title bar and web view and stores them in the activity's fields;
 * unbind sets both to null. The one-argument constructor searches the whole window. The
 * two-argument one searches the view it is given.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

/**
 * Binds titleBar and webView of PolicyActivity; unbind() may run only once.
 */
public class PolicyActivity_ViewBinding implements Unbinder {
  private PolicyActivity target;

  @UiThread
  public PolicyActivity_ViewBinding(PolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolicyActivity_ViewBinding(PolicyActivity target, View source) {
    this.target = target;

    // The field is titleBar but the layout id is title_Bar. A layout with only title_bar would
    // make this throw.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_Bar, "field 'titleBar'", MeyooTitleBar.class);
    // Must be a WebView under source, or the lookup throws naming field 'webView'.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
