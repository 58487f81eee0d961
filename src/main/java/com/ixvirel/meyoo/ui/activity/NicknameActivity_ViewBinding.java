/*
 * Connects NicknameActivity's annotated fields and click method to the views in its layout. The
 * constructor looks up each view by id, stores it in the activity and routes taps on the clear
 * icon to onViewClicked; unbind reverses all of it.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class NicknameActivity_ViewBinding implements Unbinder {
  private NicknameActivity target;

  private View imClearClickView;

  @UiThread
  public NicknameActivity_ViewBinding(NicknameActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // setContent does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameActivity_ViewBinding(final NicknameActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'nickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.im_clear, "field 'imClear' and method 'onViewClicked'");
    target.imClear = Utils.castView(view, R.id.im_clear, "field 'imClear'", ImageView.class);
    imClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nickName = null;
    target.imClear = null;

    // Removing the listener stops later taps from reaching an activity whose fields are now null.
    imClearClickView.setOnClickListener(null);
    imClearClickView = null;
  }
}
