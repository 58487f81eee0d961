// Stand-in for RongCloud IMKit 2.x IMentionedInputListener (not served here): asked when '@' is typed
// in a group's input box; true means the app picks the member itself.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
