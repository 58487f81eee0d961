/*
 * Connects the views in InviteContactSelectActivity's layout to the activity's fields, and sends
 * clicks on the search field, the select-all checkbox and the invite button to the activity's
 * single onViewClicked method. The constructor does all the lookups and attaches the listeners.
 * unbind reverses this, and it can run only once per binding.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class InviteContactSelectActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind runs; unbind uses a null value here to detect a second call.
     */
    private InviteContactSelectActivity target;

    /**
     * These three views are kept only so that unbind can detach the click listeners it attached,
     * after the target's own fields have been cleared.
     */
    private View etSearchView;
    private View checkAllView;
    private View btInvFrinedView;

    @UiThread
    public InviteContactSelectActivity_ViewBinding(InviteContactSelectActivity target) {
        // Searches from the window's decor view, so every id below must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteContactSelectActivity_ViewBinding(final InviteContactSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string is used to name
        // the field and method in that error; castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
        etSearchView = view;
        // All three clickable views forward to the same onViewClicked, so the only thing that
        // tells them apart is the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and type-checked in a single call.
        target.RlSearch = Utils.findRequiredViewAsType(source, R.id.Rl_search, "field 'RlSearch'", RelativeLayout.class);
        target.tvContactCount = Utils.findRequiredViewAsType(source, R.id.tv_contactCount, "field 'tvContactCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check, "field 'checkAll' and method 'onViewClicked'");
        target.checkAll = Utils.castView(view, R.id.check, "field 'checkAll'", CheckBox.class);
        checkAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_invFrined, "field 'btInvFrined' and method 'onViewClicked'");
        target.btInvFrined = Utils.castView(view, R.id.bt_invFrined, "field 'btInvFrined'", Button.class);
        btInvFrinedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.Linear = Utils.findRequiredViewAsType(source, R.id.Linear, "field 'Linear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteContactSelectActivity target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.RlSearch = null;
        target.tvContactCount = null;
        target.checkAll = null;
        target.re = null;
        target.btInvFrined = null;
        target.Linear = null;

        // Removing the listeners matters because each anonymous listener captures the target
        // activity, and a view that outlives the binding would otherwise keep it reachable.
        etSearchView.setOnClickListener(null);
        etSearchView = null;
        checkAllView.setOnClickListener(null);
        checkAllView = null;
        btInvFrinedView.setOnClickListener(null);
        btInvFrinedView = null;
    }
}
