/*
 * Wires the notice screen's title bar, notice text and empty-notice layout into a
 * GroupNoticeShowActivity, then clears them on unbind. The one-argument constructor searches the
 * activity's decor view, so the content view must be set before it runs.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class GroupNoticeShowActivity_ViewBinding implements Unbinder {
  private GroupNoticeShowActivity target;

  @UiThread
  public GroupNoticeShowActivity_ViewBinding(GroupNoticeShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNoticeShowActivity_ViewBinding(GroupNoticeShowActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the expected type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rl_noNotice = Utils.findRequiredViewAsType(source, R.id.rl_noNotice, "field 'rl_noNotice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNoticeShowActivity target = this.target;
    // A second unbind call throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvNotice = null;
    target.rl_noNotice = null;
  }
}
