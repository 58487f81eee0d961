/*
 * Binds EncashmentAccountActivity's two account rows and four text views into its fields, and
 * routes clicks on both rows to its onViewClicked. Unbind reverses both steps. The row views are
 * also kept in this object's own fields, so their listeners can still be removed after the
 * activity's fields are nulled.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class EncashmentAccountActivity_ViewBinding implements Unbinder {
    private EncashmentAccountActivity target;

    private View linearAliClickView;
    private View linearWechatClickView;

    @UiThread
    public EncashmentAccountActivity_ViewBinding(EncashmentAccountActivity target) {
        // Searches the window's decor view, so the activity's layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EncashmentAccountActivity_ViewBinding(final EncashmentAccountActivity target, View source) {
        this.target = target;

        View view;
        // The row is first found as a plain View so that one reference can be cast into the field,
        // kept for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.Linear_ali, "field 'LinearAli' and method 'onViewClicked'");
        target.LinearAli = Utils.castView(view, R.id.Linear_ali, "field 'LinearAli'", LinearLayout.class);
        linearAliClickView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Linear_wechat, "field 'LinearWechat' and method 'onViewClicked'");
        target.LinearWechat = Utils.castView(view, R.id.Linear_wechat, "field 'LinearWechat'", LinearLayout.class);
        linearWechatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_ali_account = Utils.findRequiredViewAsType(source, R.id.tv_ali_account, "field 'tv_ali_account'", TextView.class);
        target.tv_we_account = Utils.findRequiredViewAsType(source, R.id.tv_we_account, "field 'tv_we_account'", TextView.class);
        target.tv_ali_account_status = Utils.findRequiredViewAsType(source, R.id.tv_ali_account_status, "field 'tv_ali_account_status'", TextView.class);
        target.tv_we_account_status = Utils.findRequiredViewAsType(source, R.id.tv_we_account_status, "field 'tv_we_account_status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EncashmentAccountActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LinearAli = null;
        target.LinearWechat = null;
        target.tv_ali_account = null;
        target.tv_we_account = null;
        target.tv_ali_account_status = null;
        target.tv_we_account_status = null;

        // Detaching the listeners releases the references they hold to the activity through
        // target.
        linearAliClickView.setOnClickListener(null);
        linearAliClickView = null;
        linearWechatClickView.setOnClickListener(null);
        linearWechatClickView = null;
    }
}
