/*
 * ButterKnife view binder for GroupNickNameActivity: it looks up the title bar, notice text,
 * nickname field and close icon by id and assigns them to the activity's fields, and unbind nulls
 * them again.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class GroupNickNameActivity_ViewBinding implements Unbinder {
  private GroupNickNameActivity target;

  @UiThread
  public GroupNickNameActivity_ViewBinding(GroupNickNameActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNickNameActivity_ViewBinding(GroupNickNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type; the quoted field name
    // goes into that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.etMyGroupNickName = Utils.findRequiredViewAsType(source, R.id.et_myGroup_NickName, "field 'etMyGroupNickName'", EditText.class);
    target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNickNameActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvNotice = null;
    target.etMyGroupNickName = null;
    target.imClose = null;
  }
}
