/*
 * Connects the search EditText with id ed to InvitePhoneContactActivity's search field, and sets
 * it back to null on unbind. No click listeners are attached; the text watcher is added by the
 * activity itself.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class InvitePhoneContactActivity_ViewBinding implements Unbinder {
    private InvitePhoneContactActivity target;

    @UiThread
    public InvitePhoneContactActivity_ViewBinding(InvitePhoneContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitePhoneContactActivity_ViewBinding(InvitePhoneContactActivity target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.ed, "field 'search'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitePhoneContactActivity target = this.target;
        // Calling unbind twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
    }
}
