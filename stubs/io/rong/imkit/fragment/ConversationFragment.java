// Stand-in for RongCloud IMKit 2.x ConversationFragment (not served here): the host's conversation
// screen, built in code. The conversation is the one in its activity's intent data
// (rong://<package>/conversation/<type>?targetId=..). It shows the stored messages (ListView, id
// rc_list), oldest first, each through the template registered for its content class (newView and
// bindView; a tap goes to onItemClick, a long tap to onItemLongClick, after the click listeners set
// on RongIM), or as plain text without one; a name line over each row (unless the template's
// ProviderTag hides the portrait) reports portrait taps. Below is the RongExtension (id rc_extension).
// Opening and each change of the store refresh it and mark the conversation read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private RongExtension extension;
    private final List<UIMessage> items = new ArrayList<>();
    private final Map<Integer, UIMessage> rows = new HashMap<>();
    private final Runnable watcher = this::refresh;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(parent.getContext(), position);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        int id = getResources().getIdentifier("rc_list", "id", context.getPackageName());
        if (id != 0) list.setId(id);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        id = getResources().getIdentifier("rc_extension", "id", context.getPackageName());
        if (id != 0) extension.setId(id);
        extension.setConversation(this, type, targetId);
        root.addView(extension);
        RongIMClient.getInstance().watch(watcher);
        EventBus.getDefault().register(this);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.getInstance().unwatch(watcher);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    private void refresh() {
        if (type == null) return;
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        items.clear();
        for (Message m : RongIMClient.getInstance().getMessages(type, targetId)) {
            UIMessage row = rows.get(m.getMessageId());
            if (row == null || row.getMessage() != m) rows.put(m.getMessageId(), row = new UIMessage(m));
            items.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    /** After a voice row finishes, the next unlistened received row of the same kind plays. */
    @Subscribe
    public void onPlayAudio(Event.PlayAudioEvent event) {
        if (!event.continuously) return;
        Class<?> kind = null;
        for (UIMessage m : items) {
            if (kind != null && m.getContent().getClass() == kind && m.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !m.getReceivedStatus().isListened()) {
                m.continuePlayAudio = true;
                adapter.notifyDataSetChanged();
                return;
            }
            if (m.getMessageId() == event.messageId) kind = m.getContent().getClass();
        }
    }

    @SuppressWarnings("unchecked")
    private View row(final Context context, final int position) {
        final UIMessage ui = items.get(position);
        final MessageContent content = ui.getContent();
        final IContainerItemProvider.MessageProvider<MessageContent> template =
                (IContainerItemProvider.MessageProvider<MessageContent>) RongIM.getMessageTemplate(content.getClass());
        ProviderTag tag = template == null ? null : template.getClass().getAnnotation(ProviderTag.class);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                : ui.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        if (tag == null || tag.showPortrait()) {
            final UserInfo user = sender(ui.getSenderUserId());
            TextView name = new TextView(context);
            name.setText(user.getName());
            name.setOnClickListener(v -> {
                RongIM.ConversationClickListener click = RongIM.getConversationClickListener();
                RongIM.ConversationBehaviorListener behavior = RongIM.getConversationBehaviorListener();
                if (click == null || !click.onUserPortraitClick(context, type, user, targetId)) {
                    if (behavior != null) behavior.onUserPortraitClick(context, type, user);
                }
            });
            name.setOnLongClickListener(v -> {
                RongIM.ConversationBehaviorListener behavior = RongIM.getConversationBehaviorListener();
                return behavior != null && behavior.onUserPortraitLongClick(context, type, user);
            });
            row.addView(name);
        }
        View body;
        if (template != null) {
            body = template.newView(context, row);
            template.bindView(body, position, content, ui);
        } else {
            body = new TextView(context);
            ((TextView) body).setText(RongIM.getContentSummary(context, content));
        }
        body.setOnClickListener(v -> {
            RongIM.ConversationClickListener click = RongIM.getConversationClickListener();
            RongIM.ConversationBehaviorListener behavior = RongIM.getConversationBehaviorListener();
            if (click != null && click.onMessageClick(context, v, ui.getMessage())) return;
            if (behavior != null && behavior.onMessageClick(context, v, ui.getMessage())) return;
            if (template != null) template.onItemClick(v, position, content, ui);
        });
        body.setOnLongClickListener(v -> {
            RongIM.ConversationBehaviorListener behavior = RongIM.getConversationBehaviorListener();
            if ((behavior == null || !behavior.onMessageLongClick(context, v, ui.getMessage())) && template != null) {
                template.onItemLongClick(v, position, content, ui);
            }
            return true;
        });
        row.addView(body);
        return row;
    }

    /** The sender as the caches know them: group nickname, else user info, else the bare id. */
    private UserInfo sender(String userId) {
        UserInfo user = RongIM.getInstance().getUserInfo(userId);
        GroupUserInfo member = type == Conversation.ConversationType.GROUP ? RongIM.getInstance().getGroupUserInfo(targetId, userId) : null;
        if (member != null && member.getNickname() != null) {
            return new UserInfo(userId, member.getNickname(), user == null ? null : user.getPortraitUri());
        }
        return user != null ? user : new UserInfo(userId, userId, null);
    }

    /** Hooks of the input area, for subclasses. */
    public void afterTextChanged(Editable s) {
    }

    public void onEditTextClick(EditText editText) {
    }

    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    public void onSwitchToggleClick(View v, ViewGroup extensionBoard) {
    }

    /**
     * The body is empty in this stub, so pressing and releasing the voice toggle records and sends
     * nothing, unlike IMKit, where this fragment starts and stops recording through
     * AudioRecordManager.
     */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
    }
}
