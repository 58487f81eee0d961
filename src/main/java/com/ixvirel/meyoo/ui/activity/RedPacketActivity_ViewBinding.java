/*
 * Finds the red packet screen's views by resource id and stores each one in a field of the bound
 * RedPacketActivity. Clicks on four of them (the enter button, the pay text, the end-selection
 * text and the currency text) go to the activity's onViewClicked(View). The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * root it is given. The four clickable views are also kept here, so unbind() can remove their
 * listeners after it has cleared the activity's fields.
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

public class RedPacketActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled in. unbind() sets it to null, and a second unbind
   * uses that null to detect the repeat.
   */
  private RedPacketActivity target;

  /**
   * Clickable views are held apart from the activity's fields because unbind() nulls those fields
   * first and still needs these references to remove the listeners.
   */
  private View btEnterView;

  private View tvPayView;

  private View tv_selectEndView;

  private View tv_rmbView;

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target) {
    // The decor view is the search root, so every id below must exist somewhere in the activity's
    // window. Binding before setContentView makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketActivity_ViewBinding(final RedPacketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class. The
    // quoted description names the field in that error.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.hintWord = Utils.findRequiredViewAsType(source, R.id.hint_word, "field 'hintWord'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // For clickable views the plain view is fetched first and then cast for the field. That way
    // the same instance receives the listener and is saved for unbind().
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'onViewClicked'");
    target.btEnter = Utils.castView(view, R.id.bt_enter, "field 'btEnter'", Button.class);
    btEnterView = view;
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the activity can tell the four sources apart by id.
        target.onViewClicked(p0);
      }
    });
    target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
    target.Linear_rp_number = Utils.findRequiredViewAsType(source, R.id.Linear_rp_number, "field 'Linear_rp_number'", LinearLayout.class);
    target.ed_rp_number = Utils.findRequiredViewAsType(source, R.id.ed_rp_number, "field 'ed_rp_number'", EditText.class);
    target.ed_rp_number2 = Utils.findRequiredViewAsType(source, R.id.ed_rp_number2, "field 'ed_rp_number2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.LinearNoMoney = Utils.findRequiredViewAsType(source, R.id.Linear_noMoney, "field 'LinearNoMoney'", LinearLayout.class);
    target.tvRpNumber = Utils.findRequiredViewAsType(source, R.id.tv_rp_number, "field 'tvRpNumber'", TextView.class);
    target.tv_typeMoeny = Utils.findRequiredViewAsType(source, R.id.tv_typeMoeny, "field 'tv_typeMoeny'", TextView.class);
    target.tv_memberNum = Utils.findRequiredViewAsType(source, R.id.tv_memberNum, "field 'tv_memberNum'", TextView.class);
    target.tvRpNumberRight = Utils.findRequiredViewAsType(source, R.id.tv_rp_number_right, "field 'tvRpNumberRight'", TextView.class);
    target.im_right = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'im_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_selectEnd, "field 'tv_selectEnd' and method 'onViewClicked'");
    target.tv_selectEnd = Utils.castView(view, R.id.tv_selectEnd, "field 'tv_selectEnd'", TextView.class);
    tv_selectEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rmb, "field 'tv_rmb' and method 'onViewClicked'");
    target.tv_rmb = Utils.castView(view, R.id.tv_rmb, "field 'tv_rmb'", TextView.class);
    tv_rmbView = view;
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
    RedPacketActivity target = this.target;
    // After the first unbind, target is null, so a repeated call fails here instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.etMoney = null;
    target.hintWord = null;
    target.tvMoney = null;
    target.btEnter = null;
    target.Linear = null;
    target.Linear_rp_number = null;
    target.ed_rp_number = null;
    target.ed_rp_number2 = null;
    target.tvPay = null;
    target.LinearNoMoney = null;
    target.tvRpNumber = null;
    target.tv_typeMoeny = null;
    target.tv_memberNum = null;
    target.tvRpNumberRight = null;
    target.im_right = null;
    target.tv_selectEnd = null;
    target.tv_rmb = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the released activity.
    btEnterView.setOnClickListener(null);
    btEnterView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tv_selectEndView.setOnClickListener(null);
    tv_selectEndView = null;
    tv_rmbView.setOnClickListener(null);
    tv_rmbView = null;
  }
}
