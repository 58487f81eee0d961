/*
 * Connects the views of ChatDetailsGroupActivity's layout to that activity's fields, and routes
 * clicks on eleven of them to the activity's single onViewClicked method. The constructor looks up
 * each view by id and stores it in the target. For each clickable view it also keeps its own
 * reference, so that unbind can remove the listener later. unbind then clears the target's fields
 * and those listeners. The expected order is one construction followed by at most one unbind,
 * because a second unbind throws.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;

public class ChatDetailsGroupActivity_ViewBinding implements Unbinder {
  private ChatDetailsGroupActivity target;

  /**
   * Each xxxView field holds the raw view that received a click listener, so unbind can still
   * reach it after the matching activity field has been nulled.
   */
  private View groupNameView;

  private View groupNickNameView;

  private View groupQrCodeView;

  private View groupNoticeView;

  private View groupManagerView;

  private View chatFileView;

  private View sbVibrateView;

  private View complainView;

  private View cleanMessageView;

  private View separateGroupView;

  private View sbTopMessageView;

  @UiThread
  public ChatDetailsGroupActivity_ViewBinding(ChatDetailsGroupActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or none of the required lookups will find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailsGroupActivity_ViewBinding(final ChatDetailsGroupActivity target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step; the quoted text only names the field in the error raised
    // when the id is missing or has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
    target.rePortrait = Utils.findRequiredViewAsType(source, R.id.re_portrait, "field 'rePortrait'", RecyclerView.class);
    // Clickable views follow a three-step pattern: find the view once, cast it into the activity
    // field, and keep the uncast view so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.group_Name, "field 'groupName' and method 'onViewClicked'");
    target.groupName = Utils.castView(view, R.id.group_Name, "field 'groupName'", LinearLayout.class);
    groupNameView = view;
    // Every listener forwards the clicked view to the same onViewClicked, so that method must tell
    // the eleven views apart by their ids; the debouncing base class drops a rapid second click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_nickName, "field 'groupNickName' and method 'onViewClicked'");
    target.groupNickName = Utils.castView(view, R.id.group_nickName, "field 'groupNickName'", LinearLayout.class);
    groupNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_QrCode, "field 'groupQrCode' and method 'onViewClicked'");
    target.groupQrCode = Utils.castView(view, R.id.group_QrCode, "field 'groupQrCode'", LinearLayout.class);
    groupQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_notice, "field 'groupNotice' and method 'onViewClicked'");
    target.groupNotice = Utils.castView(view, R.id.group_notice, "field 'groupNotice'", LinearLayout.class);
    groupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_manager, "field 'groupManager' and method 'onViewClicked'");
    target.groupManager = Utils.castView(view, R.id.group_manager, "field 'groupManager'", LinearLayout.class);
    groupManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Chat_file, "field 'ChatFile' and method 'onViewClicked'");
    target.ChatFile = Utils.castView(view, R.id.Chat_file, "field 'ChatFile'", LinearLayout.class);
    chatFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The vibrate switch is wired like the rows, so a tap on the SwitchView also reaches
    // onViewClicked along with any toggle handling of its own.
    view = Utils.findRequiredView(source, R.id.sb_vibrate, "field 'sbVibrate' and method 'onViewClicked'");
    target.sbVibrate = Utils.castView(view, R.id.sb_vibrate, "field 'sbVibrate'", SwitchView.class);
    sbVibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // TopMessage and MessageSilence are bound without listeners, so no raw view is stored for them
    // and unbind only nulls their fields.
    target.TopMessage = Utils.findRequiredViewAsType(source, R.id.Top_Message, "field 'TopMessage'", LinearLayout.class);
    target.MessageSilence = Utils.findRequiredViewAsType(source, R.id.Message_silence, "field 'MessageSilence'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.complain, "field 'complain' and method 'onViewClicked'");
    target.complain = Utils.castView(view, R.id.complain, "field 'complain'", LinearLayout.class);
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Clean_Message, "field 'CleanMessage' and method 'onViewClicked'");
    target.CleanMessage = Utils.castView(view, R.id.Clean_Message, "field 'CleanMessage'", LinearLayout.class);
    cleanMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.separate_Group, "field 'separateGroup' and method 'onViewClicked'");
    target.separateGroup = Utils.castView(view, R.id.separate_Group, "field 'separateGroup'", LinearLayout.class);
    separateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_topMessage, "field 'sbTopMessage' and method 'onViewClicked'");
    target.sbTopMessage = Utils.castView(view, R.id.sb_topMessage, "field 'sbTopMessage'", SwitchView.class);
    sbTopMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five text views are display-only bindings with no click handling.
    target.tvquit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvquit'", TextView.class);
    target.tvgroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvgroupName'", TextView.class);
    target.tvgroupNotice = Utils.findRequiredViewAsType(source, R.id.tv_groupNotice, "field 'tvgroupNotice'", TextView.class);
    target.tv_isGroupNotice = Utils.findRequiredViewAsType(source, R.id.tv_isGroupNotice, "field 'tv_isGroupNotice'", TextView.class);
    target.tvmyNickNameInGroup = Utils.findRequiredViewAsType(source, R.id.tv_myNickNameInGroup, "field 'tvmyNickNameInGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field first makes a second unbind fail with
    // IllegalStateException instead of repeating the work.
    ChatDetailsGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that are about to be destroyed.
    target.titleBar = null;
    target.rePortrait = null;
    target.groupName = null;
    target.groupNickName = null;
    target.groupQrCode = null;
    target.groupNotice = null;
    target.groupManager = null;
    target.ChatFile = null;
    target.sbVibrate = null;
    target.TopMessage = null;
    target.MessageSilence = null;
    target.complain = null;
    target.CleanMessage = null;
    target.separateGroup = null;
    target.sbTopMessage = null;
    target.tvquit = null;
    target.tvgroupName = null;
    target.tvgroupNotice = null;
    target.tv_isGroupNotice = null;
    target.tvmyNickNameInGroup = null;

    // Each anonymous listener captures the activity, so clearing it breaks the path from a view
    // that outlives the screen back to the activity.
    groupNameView.setOnClickListener(null);
    groupNameView = null;
    groupNickNameView.setOnClickListener(null);
    groupNickNameView = null;
    groupQrCodeView.setOnClickListener(null);
    groupQrCodeView = null;
    groupNoticeView.setOnClickListener(null);
    groupNoticeView = null;
    groupManagerView.setOnClickListener(null);
    groupManagerView = null;
    chatFileView.setOnClickListener(null);
    chatFileView = null;
    sbVibrateView.setOnClickListener(null);
    sbVibrateView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    cleanMessageView.setOnClickListener(null);
    cleanMessageView = null;
    separateGroupView.setOnClickListener(null);
    separateGroupView = null;
    sbTopMessageView.setOnClickListener(null);
    sbTopMessageView = null;
  }
}
