// Stand-in for RongCloud IMLib 2.x ContactNotificationMessage (not served here): a friend request
// or answer (operation) from sourceUserId to targetUserId, with a message and an extra.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Unlike RongCloud's class, there are no getters for operation, sourceUserId or targetUserId, no
 * operation constants and no CREATOR.
 */
@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {
    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;

    protected ContactNotificationMessage() {
    }

    public ContactNotificationMessage(byte[] data) {
        JSONObject json = JsonContent.json(data);
        operation = JsonContent.string(json, "operation");
        sourceUserId = JsonContent.string(json, "sourceUserId");
        targetUserId = JsonContent.string(json, "targetUserId");
        message = JsonContent.string(json, "message");
        extra = JsonContent.string(json, "extra");
    }

    /** Reads the parcel form that MessageContent.writeToParcel writes. */
    public ContactNotificationMessage(Parcel in) {
        this(in.createByteArray());
    }

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage m = new ContactNotificationMessage();
        m.operation = operation;
        m.sourceUserId = sourceUserId;
        m.targetUserId = targetUserId;
        m.message = message;
        return m;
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
        JSONObject json = JsonContent.put(new JSONObject(), "operation", operation);
        JsonContent.put(json, "sourceUserId", sourceUserId);
        JsonContent.put(json, "targetUserId", targetUserId);
        JsonContent.put(json, "message", message);
        return JsonContent.bytes(JsonContent.put(json, "extra", extra));
    }
}
