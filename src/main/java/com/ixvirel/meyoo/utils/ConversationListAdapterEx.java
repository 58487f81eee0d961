/*
 * Extends the IM kit's conversation list adapter so that discussion conversations show only a
 * reminder mark instead of an unread count. All other conversations, and view creation, go through
 * the parent unchanged.
 */
package com.ixvirel.meyoo.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {
    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // The remind type is set on the UIConversation before super.bindView, so the parent
        // renders REMIND_ONLY. A null data skips the check and is still passed to the parent.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            // 讨论组不显示未读消息数，只做提醒
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
