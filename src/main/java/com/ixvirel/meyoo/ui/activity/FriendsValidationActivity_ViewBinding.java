/*
 * Binds the title bar, verification EditText and clear icon of FriendsValidationActivity to its
 * fields. No listeners are attached here, so unbind only nulls those three fields, and a second
 * unbind throws.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class FriendsValidationActivity_ViewBinding implements Unbinder {
    private FriendsValidationActivity target;

    @UiThread
    public FriendsValidationActivity_ViewBinding(FriendsValidationActivity target) {
        // Looks up views from the window's decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendsValidationActivity_ViewBinding(FriendsValidationActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
        target.edVerify = Utils.findRequiredViewAsType(source, R.id.ed_verify, "field 'edVerify'", EditText.class);
        target.imClear = Utils.findRequiredViewAsType(source, R.id.im_clear, "field 'imClear'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsValidationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns any later unbind call into an IllegalStateException.
        this.target = null;

        target.titleBar = null;
        target.edVerify = null;
        target.imClear = null;
    }
}
