/*
 * Binds the view fields of Contacts from its inflated layout and routes clicks to its two
 * onViewClicked methods. The constructor looks up each required id, casts it to the field's type,
 * and keeps each clickable view so unbind can detach its listener. Contacts gets this object back
 * from ButterKnife.bind as its Unbinder and calls unbind in onDestroyView. That call nulls the
 * fields and listeners once, and a second call throws.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class Contacts_ViewBinding implements Unbinder {
  private Contacts target;

  /**
   * These view references are kept only so unbind can remove the listeners set in the constructor.
   */
  private View searchRlView;

  private View addfriendsView;

  private View tvAddfriendView;

  private View linearAddfriendView;

  private View profileImageView;

  private View tvGroupView;

  private View linearSaveGroipView;

  @UiThread
  public Contacts_ViewBinding(final Contacts target, View source) {
    this.target = target;

    // The required lookups fail with the quoted field description when the layout lacks the id or
    // the view has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_rl, "field 'searchRl' and method 'onViewClicked'");
    target.searchRl = Utils.castView(view, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    searchRlView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // search_rl goes to the no-argument overload. The other views pass the clicked view so
        // that the switch in onViewClicked(View) can tell them apart.
        target.onViewClicked();
      }
    });
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addfriends, "field 'addfriends' and method 'onViewClicked'");
    target.addfriends = Utils.castView(view, R.id.addfriends, "field 'addfriends'", XCRoundRectImageView.class);
    addfriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addfriend, "field 'tvAddfriend' and method 'onViewClicked'");
    target.tvAddfriend = Utils.castView(view, R.id.tv_addfriend, "field 'tvAddfriend'", TextView.class);
    tvAddfriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_addfriend, "field 'linearAddfriend' and method 'onViewClicked'");
    target.linearAddfriend = Utils.castView(view, R.id.linear_addfriend, "field 'linearAddfriend'", LinearLayout.class);
    linearAddfriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onViewClicked'");
    target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
    tvGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Linear_saveGroip, "field 'LinearSaveGroip' and method 'onViewClicked'");
    target.LinearSaveGroip = Utils.castView(view, R.id.Linear_saveGroip, "field 'LinearSaveGroip'", LinearLayout.class);
    linearSaveGroipView = view;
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
    Contacts target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the Contacts view fields are null until the fragment binds a new view.
    target.imageView = null;
    target.searchRl = null;
    target.rvContacts = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.addfriends = null;
    target.tvAddfriend = null;
    target.linearAddfriend = null;
    target.profileImage = null;
    target.tvGroup = null;
    target.LinearSaveGroip = null;

    // Each listener is removed before its view reference is dropped, so detached views no longer
    // call into the fragment.
    searchRlView.setOnClickListener(null);
    searchRlView = null;
    addfriendsView.setOnClickListener(null);
    addfriendsView = null;
    tvAddfriendView.setOnClickListener(null);
    tvAddfriendView = null;
    linearAddfriendView.setOnClickListener(null);
    linearAddfriendView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    tvGroupView.setOnClickListener(null);
    tvGroupView = null;
    linearSaveGroipView.setOnClickListener(null);
    linearSaveGroipView = null;
  }
}
