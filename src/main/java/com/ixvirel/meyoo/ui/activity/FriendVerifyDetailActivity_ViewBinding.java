/*
 * Binds the views of FriendVerifyDetailActivity's layout to that activity's fields and sends their
 * clicks to one handler. The constructor looks up each required view by id under the source view,
 * casts it to the field's type and assigns it to the target. Five of these views (profile image,
 * set-mark text, agree button, blacklist text and complain text) also get a debouncing click
 * listener that forwards to target.onViewClicked, and each is kept in a private field of this
 * class. unbind clears the target's fields and detaches those five listeners, and a second call to
 * unbind throws.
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
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class FriendVerifyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, and doubles as the "still bound" flag: null means the
     * bindings were already cleared.
     */
    private FriendVerifyDetailActivity target;

    /**
     * Each of these five fields holds a view that got a click listener, so unbind can detach it
     * later; they are non-null only between construction and unbind.
     */
    private View view2131820842;
    private View view2131820930;
    private View view2131820932;
    private View view2131820933;
    private View view2131820934;
    @UiThread
    public FriendVerifyDetailActivity_ViewBinding(FriendVerifyDetailActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity; this
        // must run after setContentView, or the required views are absent and
        // Utils.findRequiredView throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendVerifyDetailActivity_ViewBinding(final FriendVerifyDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
        // The description names both the field and the method, so a failed lookup reports
        // everything that depended on this id.
        view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
        target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
        view2131820842 = view;
        // Butter Knife's debouncing listener drops repeated clicks that arrive before the previous
        // one has been handled, so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share onViewClicked, so the activity must tell them
                // apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_setMark, "field 'tvSetMark' and method 'onViewClicked'");
        target.tvSetMark = Utils.castView(view, R.id.tv_setMark, "field 'tvSetMark'", TextView.class);
        view2131820930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.reVerifyList = Utils.findRequiredViewAsType(source, R.id.re_verifyList, "field 'reVerifyList'", RecyclerView.class);
        target.tvAddType = Utils.findRequiredViewAsType(source, R.id.tv_addType, "field 'tvAddType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_agree, "field 'btAgree' and method 'onViewClicked'");
        target.btAgree = Utils.castView(view, R.id.bt_agree, "field 'btAgree'", Button.class);
        view2131820932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_into_Blacklist, "field 'tvIntoBlacklist' and method 'onViewClicked'");
        target.tvIntoBlacklist = Utils.castView(view, R.id.tv_into_Blacklist, "field 'tvIntoBlacklist'", TextView.class);
        view2131820933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complain, "field 'tvComplain' and method 'onViewClicked'");
        target.tvComplain = Utils.castView(view, R.id.tv_complain, "field 'tvComplain'", TextView.class);
        view2131820934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBlackListNotice = Utils.findRequiredViewAsType(source, R.id.tv_blackList_Notice, "field 'tvBlackListNotice'", TextView.class);
        // Bound as a plain field with no listener, so unbind only needs to null it.
        target.Linear=Utils.findRequiredViewAsType(source, R.id.Linear,"field 'Linear'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendVerifyDetailActivity target = this.target;
        // Calling unbind twice is an error rather than a silent no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before any other work, so a repeated unbind fails at once even if
        // the rest of this method were to throw.
        this.target = null;

        target.titleBar = null;
        target.profileImage = null;
        target.userName = null;
        target.tvSetMark = null;
        target.reVerifyList = null;
        target.tvAddType = null;
        target.btAgree = null;
        target.tvIntoBlacklist = null;
        target.tvComplain = null;
        target.tvBlackListNotice = null;
        target.Linear=null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer refer to the activity.
        view2131820842.setOnClickListener(null);
        view2131820842 = null;
        view2131820930.setOnClickListener(null);
        view2131820930 = null;
        view2131820932.setOnClickListener(null);
        view2131820932 = null;
        view2131820933.setOnClickListener(null);
        view2131820933 = null;
        view2131820934.setOnClickListener(null);
        view2131820934 = null;
    }
}
