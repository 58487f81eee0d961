// Stand-in for RongCloud IMKit 2.x RongMentionManager (not served here): '@' in a group's input box
// asks the IMentionedInputListener; mentionMember puts "name " after it and the next text sent from
// that box mentions the members picked.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener listener;
    private EditText input;
    private final List<String> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    /** Called by the input box for each edit. */
    public void onTextChanged(Conversation.ConversationType type, String targetId, EditText input, CharSequence s, int start, int count) {
        this.input = input;
        if (type == Conversation.ConversationType.GROUP && count == 1 && s.charAt(start) == '@' && listener != null) {
            listener.onMentionedInput(type, targetId);
        }
    }

    public void mentionMember(UserInfo userInfo) {
        if (input == null) return;
        input.getText().insert(Math.max(input.getSelectionStart(), 0), userInfo.getName() + " ");
        mentioned.add(userInfo.getUserId());
    }

    /** The mentions of the text about to be sent (null if none); clears them. */
    public MentionedInfo takeMentionedInfo() {
        if (mentioned.isEmpty()) return null;
        MentionedInfo info = new MentionedInfo(MentionedInfo.MentionedType.PART, new ArrayList<>(mentioned), null);
        mentioned.clear();
        return info;
    }
}
