/*
 * Connects NewFriendActivity's annotated fields and click handler to the views found under a root
 * view, and undoes that in unbind. The one-argument constructor uses the activity window's decor
 * view as that root. The im_clear and Linear_friend views get DebouncingOnClickListener instances
 * that forward to onViewClicked, and both are kept in fields so unbind can detach those listeners.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class NewFriendActivity_ViewBinding implements Unbinder {
    private NewFriendActivity target;
    
    /**
     * The im_clear view, kept so that unbind can remove its click listener.
     */
    private View view2131820937;
    /**
     * The Linear_friend view, kept for the same purpose.
     */
    private View view2131821019;
    
    @UiThread
    public NewFriendActivity_ViewBinding(NewFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public NewFriendActivity_ViewBinding(final NewFriendActivity target, View source) {
        this.target = target;
        
        View view;
        // Each required lookup fails when the id is missing under source; the quoted text names
        // the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.etsearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etsearch'", EditText.class);
        // The view is looked up and cast in two steps so that the same View is both assigned to
        // the field and given the click listener.
        view = Utils.findRequiredView(source, R.id.im_clear, "field 'imClear' and method 'onViewClicked'");
        target.imClear = Utils.castView(view, R.id.im_clear, "field 'imClear'", ImageView.class);
        view2131820937 = view;
        // The debouncing wrapper filters rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.RlSearch = Utils.findRequiredViewAsType(source, R.id.Rl_search, "field 'RlSearch'", RelativeLayout.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.Linear_friend, "field 'LinearFriend' and method 'onViewClicked'");
        target.LinearFriend = Utils.castView(view, R.id.Linear_friend, "field 'LinearFriend'", LinearLayout.class);
        view2131821019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.reFriendList = Utils.findRequiredViewAsType(source, R.id.re_friendList, "field 'reFriendList'", RecyclerView.class);
        target.tv_newFriend = Utils.findRequiredViewAsType(source, R.id.tv_newFriend, "field 'tv_newFriend'", TextView.class);
        target.tv_noFriends = Utils.findRequiredViewAsType(source, R.id.tv_noFriends, "field 'tv_noFriends'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and then nulled, which is what makes a second unbind
        // throw.
        NewFriendActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.titleBar = null;
        target.imageView = null;
        target.etsearch = null;
        target.imClear = null;
        target.RlSearch = null;
        target.profileImage = null;
        target.tvNickname = null;
        target.LinearFriend = null;
        target.reFriendList = null;
        target.tv_newFriend = null;
        target.tv_noFriends = null;
        
        // Detaching the listeners stops the views from holding references back to the activity.
        view2131820937.setOnClickListener(null);
        view2131820937 = null;
        view2131821019.setOnClickListener(null);
        view2131821019 = null;
    }
}
