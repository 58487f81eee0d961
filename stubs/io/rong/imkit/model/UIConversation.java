// Stand-in for RongCloud IMKit 2.x UIConversation (not served here): a stored Conversation as one
// row of the conversation list, titled from the user/group info caches.
package io.rong.imkit.model;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    public enum UnreadRemindType { NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING }

    private final Conversation conversation;
    private final String title;
    private final CharSequence content;
    private UnreadRemindType unreadType;

    public UIConversation(Context context, Conversation conversation) {
        this.conversation = conversation;
        String id = conversation.getTargetId(), name = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(id);
            if (group != null) name = group.getName();
        } else {
            UserInfo user = RongIM.getInstance().getUserInfo(id);
            if (user != null) name = user.getName();
        }
        title = name == null ? id : name;
        content = conversation.getLatestMessage() == null ? "" : RongIM.getContentSummary(context, conversation.getLatestMessage().getContent());
        unreadType = conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                ? UnreadRemindType.REMIND_ONLY : UnreadRemindType.REMIND_WITH_COUNTING;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public CharSequence getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
