/*
 * ButterKnife binder that looks up the five views of GroupAlgebraicAverageBeforeActivity by id,
 * assigns them to its fields, and clears them again on unbind().
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class GroupAlgebraicAverageBeforeActivity_ViewBinding implements Unbinder {
    private GroupAlgebraicAverageBeforeActivity target;

    @UiThread
    public GroupAlgebraicAverageBeforeActivity_ViewBinding(GroupAlgebraicAverageBeforeActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAlgebraicAverageBeforeActivity_ViewBinding(GroupAlgebraicAverageBeforeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.rePayment = Utils.findRequiredViewAsType(source, R.id.re_payment, "field 'rePayment'", RecyclerView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvProceeds = Utils.findRequiredViewAsType(source, R.id.tv_proceeds, "field 'tvProceeds'", TextView.class);
        target.tv_not_equal = Utils.findRequiredViewAsType(source, R.id.tv_not_equal, "field 'tv_not_equal'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAlgebraicAverageBeforeActivity target = this.target;
        // A second unbind() fails, because the first call cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.rePayment = null;
        target.tvPay = null;
        target.tvProceeds = null;
        target.tv_not_equal = null;
        target.titleBar = null;
    }
}
