/*
 * Binds GamesActivity's web view, progress view, layout and two images from a root view, and wires
 * the back and close images to onViewClicked(View). unbind() reverses this. The one-argument
 * constructor uses the window's decor view as the root, so the activity's layout must be set
 * before it runs. Both listeners pass the clicked view, so the activity tells back from close by
 * the view's id. unbind() may run only once; a second call throws.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.ProgressView;

public class GamesActivity_ViewBinding implements Unbinder {
  private GamesActivity target;

  /**
   * Held only so unbind() can detach the back image's click listener.
   */
  private View view2131820939;

  /**
   * Held only so unbind() can detach the close image's click listener.
   */
  private View view2131820940;

  @UiThread
  public GamesActivity_ViewBinding(GamesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamesActivity_ViewBinding(final GamesActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressView.class);
    target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
    // The view is first fetched as a plain View because it serves as both the field and the
    // listener holder; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131820939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    view2131820940 = view;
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
    GamesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressView = null;
    target.Linear = null;
    target.imgBack = null;
    target.imgClose = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer hold it after unbind.
    view2131820939.setOnClickListener(null);
    view2131820939 = null;
    view2131820940.setOnClickListener(null);
    view2131820940 = null;
  }
}
