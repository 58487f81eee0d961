/*
 * Connects PayActivity's annotated fields and click handler to its layout. The constructor finds
 * the amount field, the balance text and both payment rows by id, stores them in the activity and
 * sends taps on either row to the same onViewClicked(View), which tells them apart by id. unbind
 * clears the fields and detaches both listeners, and it may run only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View linearAliClickView;

  private View linearWeClickView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tv_myBalance = Utils.findRequiredViewAsType(source, R.id.tv_myBalance, "field 'tv_myBalance'", TextView.class);
    // The description string is what a missing or wrongly typed view reports, naming the field and
    // the method that need it.
    view = Utils.findRequiredView(source, R.id.Linear_ali, "field 'LinearAli' and method 'onViewClicked'");
    target.LinearAli = Utils.castView(view, R.id.Linear_ali, "field 'LinearAli'", LinearLayout.class);
    linearAliClickView = view;
    // DebouncingOnClickListener passes the tapped view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_we, "field 'LinearWe' and method 'onViewClicked'");
    target.LinearWe = Utils.castView(view, R.id.Linear_we, "field 'LinearWe'", LinearLayout.class);
    linearWeClickView = view;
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
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.tv_myBalance = null;
    target.LinearAli = null;
    target.LinearWe = null;

    // Detaching both listeners keeps taps from reaching the activity after its fields have been
    // set to null.
    linearAliClickView.setOnClickListener(null);
    linearAliClickView = null;
    linearWeClickView.setOnClickListener(null);
    linearWeClickView = null;
  }
}
