/*
 * Binds the re_pictrue RecyclerView to the activity's re field. unbind nulls that field and throws
 * if it is called a second time.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class ChatFilesActivity_ViewBinding implements Unbinder {
  private ChatFilesActivity target;

  @UiThread
  public ChatFilesActivity_ViewBinding(ChatFilesActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFilesActivity_ViewBinding(ChatFilesActivity target, View source) {
    this.target = target;

    target.re = Utils.findRequiredViewAsType(source, R.id.re_pictrue, "field 're'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re = null;
  }
}
