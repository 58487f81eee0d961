/*
 * Binds SaveGroupActivity's RecyclerView and count TextView by id from the given root, failing if
 * either is absent or has the wrong type. unbind nulls both fields and throws if it is called a
 * second time.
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

public class SaveGroupActivity_ViewBinding implements Unbinder {
  private SaveGroupActivity target;

  @UiThread
  public SaveGroupActivity_ViewBinding(SaveGroupActivity target) {
    // Searches the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveGroupActivity_ViewBinding(SaveGroupActivity target, View source) {
    this.target = target;

    target.reSave = Utils.findRequiredViewAsType(source, R.id.re_save, "field 'reSave'", RecyclerView.class);
    target.tv_groupNum = Utils.findRequiredViewAsType(source, R.id.tv_groupNum, "field 'tv_groupNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveGroupActivity target = this.target;
    // Allows unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reSave = null;
    target.tv_groupNum = null;
  }
}
