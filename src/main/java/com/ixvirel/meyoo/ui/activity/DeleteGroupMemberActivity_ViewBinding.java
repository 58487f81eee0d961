/*
 * Binds five views of a DeleteGroupMemberActivity by id into its fields, and clears them again on
 * unbind. The one-argument constructor searches the activity's whole window. Unbind may run only
 * once, because a second call throws.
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
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class DeleteGroupMemberActivity_ViewBinding implements Unbinder {
    private DeleteGroupMemberActivity target;

    @UiThread
    public DeleteGroupMemberActivity_ViewBinding(DeleteGroupMemberActivity target) {
        // The window's decor view is the search root, so the activity's layout must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeleteGroupMemberActivity_ViewBinding(DeleteGroupMemberActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view found has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
        target.reChoose = Utils.findRequiredViewAsType(source, R.id.re_choose, "field 'reChoose'", RecyclerView.class);
        target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteGroupMemberActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails here instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.reChoose = null;
        target.re = null;
        target.mIndexBar = null;
        target.tvSideBarHint = null;
    }
}
