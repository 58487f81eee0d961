/*
 * Connects the chat settings screen's fields to views in its layout and routes clicks on six of
 * those views to onViewClicked. Each clickable view is looked up once and cast into its field. It
 * is also kept in a private field of this class and given a DebouncingOnClickListener that
 * forwards the view to the activity. unbind reverses this: it nulls the activity's fields, removes
 * each stored listener and drops the references. A second call to unbind throws.
 */
package com.ixvirel.meyoo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.widget.MeyooTitleBar;
import com.ixvirel.meyoo.widget.XCRoundRectImageView;

public class ChatDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind. A null value means the bindings have already been released.
     */
    private ChatDetailsActivity target;

    /**
     * These views are kept only so that unbind can detach the click listeners set in the
     * constructor.
     */
    private View chatFileView;
    private View sbTopMessageView;
    private View sbVibrateView;
    private View complainView;
    private View cleanMessageView;
    private View profileImageView;

    @UiThread
    public ChatDetailsActivity_ViewBinding(ChatDetailsActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatDetailsActivity_ViewBinding(final ChatDetailsActivity target, View source) {
        this.target = target;

        // Views without a click handler are found and typed in a single call.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MeyooTitleBar.class);
        View view;
        // Clickable views take two steps: first the view is found, then it is cast into the field.
        // The untyped view is also kept for its listener.
        view = Utils.findRequiredView(source, R.id.Chat_file, "field 'ChatFile' and method 'onViewClicked'");
        target.ChatFile = Utils.castView(view, R.id.Chat_file, "field 'ChatFile'", LinearLayout.class);
        chatFileView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick,
        // which forwards the view so onViewClicked can switch on its id.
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
        view = Utils.findRequiredView(source, R.id.sb_vibrate, "field 'sbVibrate' and method 'onViewClicked'");
        target.sbVibrate = Utils.castView(view, R.id.sb_vibrate, "field 'sbVibrate'", SwitchView.class);
        sbVibrateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // startGroupChat gets no listener here; setView attaches its own.
        target.startGroupChat = Utils.findRequiredViewAsType(source, R.id.start_groupChat, "field 'startGroupChat'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
        target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", XCRoundRectImageView.class);
        profileImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // MessageSilence is bound but has no click handler.
        target.MessageSilence = Utils.findRequiredViewAsType(source, R.id.Message_silence, "field 'MessageSilence'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatDetailsActivity target = this.target;
        // Guards against calling unbind a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds references to views after release.
        target.titleBar = null;
        target.ChatFile = null;
        target.sbTopMessage = null;
        target.sbVibrate = null;
        target.complain = null;
        target.CleanMessage = null;
        target.tvName = null;
        target.startGroupChat = null;
        target.profileImage = null;
        target.MessageSilence = null;

        // Each stored view drops its listener, since that listener reaches the activity through
        // target.
        chatFileView.setOnClickListener(null);
        chatFileView = null;
        sbTopMessageView.setOnClickListener(null);
        sbTopMessageView = null;
        sbVibrateView.setOnClickListener(null);
        sbVibrateView = null;
        complainView.setOnClickListener(null);
        complainView = null;
        cleanMessageView.setOnClickListener(null);
        cleanMessageView = null;
        profileImageView.setOnClickListener(null);
        profileImageView = null;
    }
}
