/*
 * Binds the lock-time screen's title bar, three check icons, three option rows and enter button to
 * the activity's fields. All four clickable views route to the same onViewClicked(View), which
 * tells them apart by id. Each clickable view is also stored here so unbind can detach its
 * listener. The constructor must run after setContentView. unbind nulls every bound field and then
 * removes the four listeners; it may be called only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class SetLockTimeActivity_ViewBinding implements Unbinder {
  private SetLockTimeActivity target;

  private View linear3View;

  private View linear1View;

  private View linear5View;

  private View btEnterView;

  @UiThread
  public SetLockTimeActivity_ViewBinding(SetLockTimeActivity target) {
    // Roots the lookup at the decor view, which holds the layout that setContent sets just before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLockTimeActivity_ViewBinding(final SetLockTimeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.im3 = Utils.findRequiredViewAsType(source, R.id.im_3, "field 'im3'", ImageView.class);
    // findRequiredView throws if the id is absent, with this description naming both the field and
    // the method in the message.
    view = Utils.findRequiredView(source, R.id.linear_3, "field 'linear3' and method 'onViewClicked'");
    target.linear3 = Utils.castView(view, R.id.linear_3, "field 'linear3'", LinearLayout.class);
    linear3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on so the activity's switch can choose the branch by
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.im1 = Utils.findRequiredViewAsType(source, R.id.im_1, "field 'im1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_1, "field 'linear1' and method 'onViewClicked'");
    target.linear1 = Utils.castView(view, R.id.linear_1, "field 'linear1'", LinearLayout.class);
    linear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.im5 = Utils.findRequiredViewAsType(source, R.id.im_5, "field 'im5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_5, "field 'linear5' and method 'onViewClicked'");
    target.linear5 = Utils.castView(view, R.id.linear_5, "field 'linear5'", LinearLayout.class);
    linear5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The enter button takes the same handler as the rows; its id selects the submit branch
    // instead of a selection.
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'bt_enter' and method 'onViewClicked'");
    target.bt_enter = Utils.castView(view, R.id.bt_enter, "field 'bt_enter'", Button.class);
    btEnterView = view;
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
    SetLockTimeActivity target = this.target;
    // A null target means unbind has already run, so a repeat call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.im3 = null;
    target.linear3 = null;
    target.im1 = null;
    target.linear1 = null;
    target.im5 = null;
    target.linear5 = null;
    target.bt_enter = null;

    // Listeners are removed only after the fields are nulled, through the references kept here.
    linear3View.setOnClickListener(null);
    linear3View = null;
    linear1View.setOnClickListener(null);
    linear1View = null;
    linear5View.setOnClickListener(null);
    linear5View = null;
    btEnterView.setOnClickListener(null);
    btEnterView = null;
  }
}
