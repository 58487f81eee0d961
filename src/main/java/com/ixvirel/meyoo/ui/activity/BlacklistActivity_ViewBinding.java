/*
 * Binds the blacklist screen's list and placeholder views to its fields, and releases them on
 * unbind.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
    private BlacklistActivity target;

    @UiThread
    public BlacklistActivity_ViewBinding(BlacklistActivity target) {
        // The one-argument form searches for views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is of
        // another type, so a layout mismatch shows up at bind time.
        target.reBlackList = Utils.findRequiredViewAsType(source, R.id.re_blackList, "field 'reBlackList'", RecyclerView.class);
        target.linearHide = Utils.findRequiredViewAsType(source, R.id.linear_hide, "field 'linearHide'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlacklistActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reBlackList = null;
        target.linearHide = null;
    }
}
