/*
 * Connects SetRemarkActivity's three view fields to their layout views by id, and clears them
 * again on unbind. The one-argument constructor searches from the activity window's decor view.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class SetRemarkActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear its fields; null marks that unbinding already happened.
   */
  private SetRemarkActivity target;

  @UiThread
  public SetRemarkActivity_ViewBinding(SetRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetRemarkActivity_ViewBinding(SetRemarkActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type, naming the field in the
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.edNickName = Utils.findRequiredViewAsType(source, R.id.ed_nickName, "field 'edNickName'", EditText.class);
    target.imClear = Utils.findRequiredViewAsType(source, R.id.im_clear, "field 'imClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetRemarkActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edNickName = null;
    target.imClear = null;
  }
}
