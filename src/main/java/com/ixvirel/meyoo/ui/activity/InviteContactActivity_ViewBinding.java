/*
 * Binds InviteContactActivity's userName, tvPhone and btInvFrined fields to views found by id
 * under a root view. Clicks on tv_phone and bt_invFrined go to the single onViewClicked(View)
 * method, which tells them apart by id. The two views that get listeners are kept in fields, so
 * unbind can clear those listeners along with the target's view fields.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class InviteContactActivity_ViewBinding implements Unbinder {
  private InviteContactActivity target;

  private View view2131820669;

  private View view2131820994;

  @UiThread
  public InviteContactActivity_ViewBinding(InviteContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteContactActivity_ViewBinding(final InviteContactActivity target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // tv_phone is both a bound field and a click source, so it is found once and then cast, not
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view2131820669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_invFrined, "field 'btInvFrined' and method 'onViewClicked'");
    target.btInvFrined = Utils.castView(view, R.id.bt_invFrined, "field 'btInvFrined'", Button.class);
    view2131820994 = view;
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
    InviteContactActivity target = this.target;
    // A second unbind throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.tvPhone = null;
    target.btInvFrined = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view2131820669.setOnClickListener(null);
    view2131820669 = null;
    view2131820994.setOnClickListener(null);
    view2131820994 = null;
  }
}
