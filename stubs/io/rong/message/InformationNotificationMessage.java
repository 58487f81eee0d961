// Stand-in for RongCloud IMLib 2.x InformationNotificationMessage (not served here): a grey info
// line in a conversation, with an extra.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Unlike RongCloud's class, there is no Parcel constructor or CREATOR, so a parcel cannot be read
 * back.
 */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private String message;
    private String extra;

    private InformationNotificationMessage(String message) {
        this.message = message;
    }

    public InformationNotificationMessage(byte[] data) {
        JSONObject json = JsonContent.json(data);
        message = JsonContent.string(json, "message");
        extra = JsonContent.string(json, "extra");
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        return JsonContent.bytes(JsonContent.put(JsonContent.put(new JSONObject(), "message", message), "extra", extra));
    }
}
