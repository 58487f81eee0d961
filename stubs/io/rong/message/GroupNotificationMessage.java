// Stand-in for RongCloud IMLib 2.x GroupNotificationMessage (not served here): a group operation
// notice (operator, operation, data, message).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Unlike RongCloud's class, there is no obtain, no getters and no CREATOR; only encode() reads the
 * fields.
 */
@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {
    private String operatorUserId;
    private String operation;
    private String data;
    private String message;

    public GroupNotificationMessage(byte[] bytes) {
        JSONObject json = JsonContent.json(bytes);
        operatorUserId = JsonContent.string(json, "operatorUserId");
        operation = JsonContent.string(json, "operation");
        data = JsonContent.string(json, "data");
        message = JsonContent.string(json, "message");
    }

    @Override
    public byte[] encode() {
        JSONObject json = JsonContent.put(new JSONObject(), "operatorUserId", operatorUserId);
        JsonContent.put(json, "operation", operation);
        JsonContent.put(json, "data", data);
        return JsonContent.bytes(JsonContent.put(json, "message", message));
    }
}
