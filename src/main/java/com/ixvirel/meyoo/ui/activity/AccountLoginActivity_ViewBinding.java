/*
 * Attaches AccountLoginActivity's six view fields to the views in its layout, and later detaches
 * them, through ButterKnife's Unbinder. The two edit fields are only looked up and cast. The enter
 * button, the forgot-password link, the back image and the countdown label also each get a
 * debouncing click listener that forwards to onViewClicked, which chooses the action by view id.
 * These four clickable views are kept in fields so unbind can clear their listeners, and unbind
 * can be called only once.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
    private AccountLoginActivity target;
    private View view2131820829;
    private View view2131820831;
    private View view2131820823;
    private View view2131820828;

    @UiThread
    public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
        // Searching from the decor view needs the layout in place, which is why setContent calls
        // setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws with the quoted description instead of
        // leaving the field null.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'onViewClicked'");
        target.btEnter = Utils.castView(view, R.id.bt_enter, "field 'btEnter'", Button.class);
        view2131820829 = view;
        // Every listener routes to the same onViewClicked, so a new clickable view also needs its
        // id handled in that method's switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
        target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
        view2131820831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        view2131820823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.count_down, "field 'countDown' and method 'onViewClicked'");
        target.countDown = Utils.castView(view, R.id.count_down, "field 'countDown'", TextView.class);
        view2131820828 = view;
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
        AccountLoginActivity target = this.target;
        // target is cleared next, so a second unbind throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.etPassword = null;
        target.btEnter = null;
        target.forgetPassword = null;
        target.imBack = null;
        target.countDown = null;

        // Removing each listener drops that listener's captured reference to the activity.
        view2131820829.setOnClickListener(null);
        view2131820829 = null;
        view2131820831.setOnClickListener(null);
        view2131820831 = null;
        view2131820823.setOnClickListener(null);
        view2131820823 = null;
        view2131820828.setOnClickListener(null);
        view2131820828 = null;
    }
}
