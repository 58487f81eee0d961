/*
 * Binds the RecyclerView with id re_play into TestFragment's rePlay field when constructed, and
 * clears it in unbind; unbind works only once, because a second call finds target null and throws.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  @UiThread
  public TestFragment_ViewBinding(TestFragment target, View source) {
    this.target = target;

    target.rePlay = Utils.findRequiredViewAsType(source, R.id.re_play, "field 'rePlay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rePlay = null;
  }
}
