/*
 * Connects Main2Activity's fields to the views in its layout through ButterKnife's Unbinder
 * contract, and later disconnects them. The constructor looks up each view by id and casts it to
 * the field's type. For four RelativeLayout tabs it also installs a debouncing click listener that
 * forwards to the activity's onViewClicked. Those four views are kept in this class's view fields
 * so unbind can remove their listeners. Binding must happen after the layout is inflated, and
 * unbind may be called only once, after which every bound field on the activity is null.
 */
package com.ixvirel.meyoo.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.NoScrollViewPager;

public class Main2Activity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private Main2Activity target;
    /**
     * These four view fields keep the clickable tabs so unbind can detach their listeners after
     * the activity's own fields are cleared.
     */
    private View view2131821004;
    private View view2131821008;
    private View view2131821014;
    private View view2131821011;

    @UiThread
    public Main2Activity_ViewBinding(Main2Activity target) {
        // The window's decor view is the search root, so every id is looked up across the whole
        // activity window and setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Main2Activity_ViewBinding(final Main2Activity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the quoted description in its message, if the id is
        // absent or the view is not of the requested class, rather than leaving the field null.
        target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", NoScrollViewPager.class);
        target.navMeyoo = Utils.findRequiredViewAsType(source, R.id.nav_meyoo, "field 'navMeyoo'", ImageView.class);
        target.meyooText = Utils.findRequiredViewAsType(source, R.id.meyoo_text, "field 'meyooText'", TextView.class);
        // Clickable views are fetched once as a plain View and then cast for the field, so the
        // same instance receives both the field and the listener.
        view = Utils.findRequiredView(source, R.id.contacts_list, "field 'contactsList' and method 'onViewClicked'");
        target.contactsList = Utils.castView(view, R.id.contacts_list, "field 'contactsList'", RelativeLayout.class);
        view2131821004 = view;
        // The debouncing listener drops rapid repeat clicks and passes the rest to onViewClicked,
        // which must branch on the view's id because all four tabs share it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.navAddresslist = Utils.findRequiredViewAsType(source, R.id.nav_addresslist, "field 'navAddresslist'", ImageView.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.communication, "field 'communication' and method 'onViewClicked'");
        target.communication = Utils.castView(view, R.id.communication, "field 'communication'", RelativeLayout.class);
        view2131821008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.navAbout = Utils.findRequiredViewAsType(source, R.id.nav_about, "field 'navAbout'", ImageView.class);
        target.im_play = Utils.findRequiredViewAsType(source, R.id.im_play, "field 'im_play'", ImageView.class);
        target.mineText = Utils.findRequiredViewAsType(source, R.id.mine_text, "field 'mineText'", TextView.class);
        target.play_text = Utils.findRequiredViewAsType(source, R.id.play_text, "field 'play_text'", TextView.class);
        target.tv_unreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount, "field 'tv_unreadCount'", TextView.class);
        target.tv_contactCount = Utils.findRequiredViewAsType(source, R.id.tv_contactCount, "field 'tv_contactCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine, "field 'mine' and method 'onViewClicked'");
        target.mine = Utils.castView(view, R.id.mine, "field 'mine'", RelativeLayout.class);
        view2131821014 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
        target.play = Utils.castView(view, R.id.play, "field 'play'", RelativeLayout.class);
        view2131821011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.meyooTitle = Utils.findRequiredViewAsType(source, R.id.meyoo_title, "field 'meyooTitle'", MeyooTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Main2Activity target = this.target;
        // Because target is cleared before anything else, any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vPager = null;
        target.navMeyoo = null;
        target.meyooText = null;
        target.contactsList = null;
        target.navAddresslist = null;
        target.addressText = null;
        target.communication = null;
        target.navAbout = null;
        target.im_play = null;
        target.mineText = null;
        target.play_text = null;
        target.tv_unreadCount = null;
        target.tv_contactCount = null;
        target.mine = null;
        target.play = null;
        target.meyooTitle = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous classes that captured target.
        view2131821004.setOnClickListener(null);
        view2131821004 = null;
        view2131821008.setOnClickListener(null);
        view2131821008 = null;
        view2131821014.setOnClickListener(null);
        view2131821014 = null;
        view2131821011.setOnClickListener(null);
        view2131821011 = null;
    }
}
