/*
 * Connects EncashmentActivity's annotated fields to views under a given root, routes clicks on six
 * of those views to onViewClicked, and undoes all of it in unbind. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it. The clickable views are also
 * kept in private fields so unbind can detach their listeners. unbind clears the activity's fields
 * and listeners, and it may run only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class EncashmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EncashmentActivity target;

  /**
   * These six fields keep the clickable views so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131820919;

  private View view2131820920;

  private View view2131820921;

  private View view2131820918;

  private View view2131820926;

  private View view2131820829;

  @UiThread
  public EncashmentActivity_ViewBinding(EncashmentActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncashmentActivity_ViewBinding(final EncashmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has the wrong type, so layout mismatches surface at bind time.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_account, "field 'tvChooseAccount' and method 'onViewClicked'");
    target.tvChooseAccount = Utils.castView(view, R.id.tv_choose_account, "field 'tvChooseAccount'", TextView.class);
    view2131820919 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // actions; each listener passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_icon, "field 'imIcon' and method 'onViewClicked'");
    target.imIcon = Utils.castView(view, R.id.im_icon, "field 'imIcon'", ImageView.class);
    view2131820920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_Money, "field 'etMoney'", EditText.class);
    target.tvMyBalance = Utils.findRequiredViewAsType(source, R.id.tv_myBalance, "field 'tvMyBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_drawAllMoney, "field 'tv_drawAllMoney' and method 'onViewClicked'");
    target.tv_drawAllMoney = Utils.castView(view, R.id.tv_drawAllMoney, "field 'tv_drawAllMoney'", TextView.class);
    view2131820926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_drawNotice = Utils.findRequiredViewAsType(source, R.id.tv_drawNotice, "field 'tv_drawNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'onViewClicked'");
    target.btEnter = Utils.castView(view, R.id.bt_enter, "field 'btEnter'", Button.class);
    view2131820829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_arrow, "field 'im_arrow' and method 'onViewClicked'");
    target.im_arrow = Utils.castView(view, R.id.im_arrow, "field 'im_arrow'", ImageView.class);
    view2131820921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_account, "field 'LinearAccount' and method 'onViewClicked'");
    target.LinearAccount = Utils.castView(view, R.id.Linear_account, "field 'LinearAccount'", LinearLayout.class);
    view2131820918 = view;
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
    EncashmentActivity target = this.target;
    // A second call throws here instead of failing later on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.linear = null;
    target.tvChooseAccount = null;
    target.imIcon = null;
    target.etMoney = null;
    target.tvMyBalance = null;
    target.tv_drawAllMoney = null;
    target.tv_drawNotice = null;
    target.btEnter = null;
    target.im_arrow = null;
    target.LinearAccount = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listeners.
    view2131820919.setOnClickListener(null);
    view2131820919 = null;
    view2131820920.setOnClickListener(null);
    view2131820920 = null;
    view2131820921.setOnClickListener(null);
    view2131820921 = null;
    view2131820918.setOnClickListener(null);
    view2131820918 = null;
    view2131820926.setOnClickListener(null);
    view2131820926 = null;
    view2131820829.setOnClickListener(null);
    view2131820829 = null;
  }
}
