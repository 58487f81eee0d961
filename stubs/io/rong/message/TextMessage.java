// Stand-in for RongCloud IMLib 2.x TextMessage (not served here): text and who it mentions.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike RongCloud's TextMessage, this one keeps no extra (no getExtra or setExtra) and has no
 * CREATOR, so only content and mentionedInfo pass through encode().
 */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MessageContent {
    private String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        JSONObject json = JsonContent.json(data);
        content = JsonContent.string(json, "content");
        JSONObject mention = json.optJSONObject("mentionedInfo");
        if (mention != null) {
            List<String> ids = null;
            JSONArray array = mention.optJSONArray("userIdList");
            if (array != null) {
                ids = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) ids.add(array.optString(i));
            }
            setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.valueOf(mention.optString("type")), ids,
                    JsonContent.string(mention, "mentionedContent")));
        }
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = JsonContent.put(new JSONObject(), "content", content);
        MentionedInfo info = getMentionedInfo();
        if (info != null) {
            JSONObject mention = JsonContent.put(new JSONObject(), "type", info.getType().name());
            JsonContent.put(mention, "userIdList", info.getMentionedUserIdList() == null ? null : new JSONArray(info.getMentionedUserIdList()));
            JsonContent.put(json, "mentionedInfo", JsonContent.put(mention, "mentionedContent", info.getMentionedContent()));
        }
        return JsonContent.bytes(json);
    }
}
