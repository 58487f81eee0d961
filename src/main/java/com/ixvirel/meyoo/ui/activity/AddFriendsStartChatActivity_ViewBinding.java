/*
 * Connects AddFriendsStartChatActivity to its layout by filling twelve view fields. Six of them
 * take clicks: set nickname, send card, blacklist, delete friend, start chat and profile image.
 * Each of these gets a debouncing listener that forwards to onViewClicked, so that method must
 * tell them apart by view id. The other six are found and cast in one step with
 * findRequiredViewAsType. unbind nulls all twelve fields, then removes the six listeners through
 * references kept here, and throws if it is called again.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class AddFriendsStartChatActivity_ViewBinding implements Unbinder {
  private AddFriendsStartChatActivity target;

  /**
   * There is one reference per clickable view, and unbind uses each to remove its listener after
   * the activity's fields are gone.
   */
  private View setNickNameClickView;
  private View sendCardClickView;
  private View blickListClickView;
  private View deleteFriendClickView;
  private View startChatClickView;
  private View profileImageClickView;

  @UiThread
  public AddFriendsStartChatActivity_ViewBinding(AddFriendsStartChatActivity target) {
    // The default constructor looks up views from the window's decor view, so the layout must be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendsStartChatActivity_ViewBinding(final AddFriendsStartChatActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if tv_nickname is missing or is not a TextView, and names the
    // field in the message.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // set_nickName serves as both a field and a click source. The description string names both
    // uses for the error report.
    view = Utils.findRequiredView(source, R.id.set_nickName, "field 'setNickName' and method 'onViewClicked'");
    target.setNickName = Utils.castView(view, R.id.set_nickName, "field 'setNickName'", LinearLayout.class);
    setNickNameClickView = view;
    // Debouncing drops a second tap that arrives before the first click is dispatched, so the
    // nickname editor is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendCard, "field 'sendCard' and method 'onViewClicked'");
    target.sendCard = Utils.castView(view, R.id.sendCard, "field 'sendCard'", LinearLayout.class);
    sendCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sbVibrate is looked up without a listener. Any toggle handling has to be set up in the
    // activity itself.
    target.sbVibrate = Utils.findRequiredViewAsType(source, R.id.sb_vibrate, "field 'sbVibrate'", SwitchView.class);
    // blickList is the clickable row. tv_blackList, bound further down as tvblackList, is a
    // separate text view inside the layout.
    view = Utils.findRequiredView(source, R.id.blickList, "field 'blickList' and method 'onViewClicked'");
    target.blickList = Utils.castView(view, R.id.blickList, "field 'blickList'", LinearLayout.class);
    blickListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteFriend, "field 'deleteFriend' and method 'onViewClicked'");
    target.deleteFriend = Utils.castView(view, R.id.deleteFriend, "field 'deleteFriend'", LinearLayout.class);
    deleteFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id start_chat fills the field startChat, a Button. The click goes to the same
    // onViewClicked as the other rows.
    view = Utils.findRequiredView(source, R.id.start_chat, "field 'startChat' and method 'onViewClicked'");
    target.startChat = Utils.castView(view, R.id.start_chat, "field 'startChat'", Button.class);
    startChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRemark and tv_detail_nickName are display-only, so they get no listener and no kept
    // reference.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tv_detail_nickName = Utils.findRequiredViewAsType(source, R.id.tv_detail_nickName, "field 'tv_detail_nickName'", TextView.class);
    target.tvblackList = Utils.findRequiredViewAsType(source, R.id.tv_blackList, "field 'tvblackList'", TextView.class);
    // The id profile_image fills profileImage here, while other screens bind the same id to a
    // field named portrait.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
    profileImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleBar is bound last and is display-only.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendsStartChatActivity target = this.target;
    // The null check on target makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.setNickName = null;
    target.sendCard = null;
    target.sbVibrate = null;
    target.blickList = null;
    target.deleteFriend = null;
    target.startChat = null;
    target.tvRemark = null;
    target.tv_detail_nickName = null;
    target.tvblackList = null;
    target.profileImage = null;
    target.titleBar = null;

    // Clearing each listener releases the captured final target, so the views no longer keep the
    // activity alive.
    setNickNameClickView.setOnClickListener(null);
    setNickNameClickView = null;
    sendCardClickView.setOnClickListener(null);
    sendCardClickView = null;
    blickListClickView.setOnClickListener(null);
    blickListClickView = null;
    deleteFriendClickView.setOnClickListener(null);
    deleteFriendClickView = null;
    startChatClickView.setOnClickListener(null);
    startChatClickView = null;
    profileImageClickView.setOnClickListener(null);
    profileImageClickView = null;
  }
}
