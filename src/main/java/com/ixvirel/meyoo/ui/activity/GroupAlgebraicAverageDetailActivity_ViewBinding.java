/*
 * ButterKnife binder for GroupAlgebraicAverageDetailActivity. It finds seventeen views by id,
 * assigns them to the activity's fields, and routes clicks on bt_pay and tv__charge to the
 * activity's onViewClicked. unbind() clears those fields and detaches both click listeners, using
 * the two views it kept in btPayView and chargeView.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class GroupAlgebraicAverageDetailActivity_ViewBinding implements Unbinder {
  private GroupAlgebraicAverageDetailActivity target;

  /**
   * Kept so unbind() can remove the listener set on bt_pay.
   */
  private View btPayView;

  /**
   * Kept for the same reason for tv__charge, which has no field in the activity.
   */
  private View chargeView;

  @UiThread
  public GroupAlgebraicAverageDetailActivity_ViewBinding(GroupAlgebraicAverageDetailActivity target) {
    // The root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAlgebraicAverageDetailActivity_ViewBinding(final GroupAlgebraicAverageDetailActivity target,
      View source) {
    this.target = target;

    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", XCRoundRectImageView.class);
    // The field re_aa_List is bound to the id re_List; the id, not the field name, decides which
    // view is found.
    target.re_aa_List = Utils.findRequiredViewAsType(source, R.id.re_List, "field 're_aa_List'", RecyclerView.class);
    target.coin_number = Utils.findRequiredViewAsType(source, R.id.coin_number, "field 'coin_number'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.tv_gathering = Utils.findRequiredViewAsType(source, R.id.tv_gathering, "field 'tv_gathering'", TextView.class);
    target.tv_money_status = Utils.findRequiredViewAsType(source, R.id.tv_money_status, "field 'tv_money_status'", TextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    target.tv_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tv_need_pay'", TextView.class);
    target.tv_money_status2 = Utils.findRequiredViewAsType(source, R.id.tv_money_status2, "field 'tv_money_status2'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_timeOut = Utils.findRequiredViewAsType(source, R.id.tv_timeOut, "field 'tv_timeOut'", TextView.class);
    View view;
    // bt_pay is both a field and a click target, so it is found as a plain View first, then cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'onViewClicked'");
    target.bt_pay = Utils.castView(view, R.id.bt_pay, "field 'bt_pay'", Button.class);
    btPayView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // then passes the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Linear_money = Utils.findRequiredViewAsType(source, R.id.Linear_money, "field 'Linear_money'", LinearLayout.class);
    target.Linear_no_money = Utils.findRequiredViewAsType(source, R.id.Linear_no_money, "field 'Linear_no_money'", LinearLayout.class);
    target.Linear_time_out = Utils.findRequiredViewAsType(source, R.id.Linear_time_out, "field 'Linear_time_out'", LinearLayout.class);
    target.Linear_content = Utils.findRequiredViewAsType(source, R.id.Linear_content, "field 'Linear_content'", LinearLayout.class);
    // tv__charge is bound only for its click, so no field is assigned and the same onViewClicked
    // receives it.
    view = Utils.findRequiredView(source, R.id.tv__charge, "method 'onViewClicked'");
    chargeView = view;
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
    GroupAlgebraicAverageDetailActivity target = this.target;
    // Calling unbind() twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile_image = null;
    target.re_aa_List = null;
    target.coin_number = null;
    target.tv_finish = null;
    target.tv_gathering = null;
    target.tv_money_status = null;
    target.tv_countdown = null;
    target.tv_refund = null;
    target.tv_need_pay = null;
    target.tv_money_status2 = null;
    target.tv_title = null;
    target.tv_timeOut = null;
    target.bt_pay = null;
    target.Linear_money = null;
    target.Linear_no_money = null;
    target.Linear_time_out = null;
    target.Linear_content = null;

    // Detaching the listeners drops their references to the activity, which they hold through the
    // final target.
    btPayView.setOnClickListener(null);
    btPayView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
