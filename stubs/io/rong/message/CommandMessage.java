// Stand-in for RongCloud IMLib 2.x CommandMessage (not served here): a named command with data,
// delivered but never stored.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Unlike RongCloud's CommandMessage, there are no setters, Parcel constructor or CREATOR, so
 * parcels cannot be read back.
 */
@MessageTag(value = "RC:CmdMsg", flag = MessageTag.NONE)
public class CommandMessage extends MessageContent {
    private String name;
    private String data;

    private CommandMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public CommandMessage(byte[] bytes) {
        JSONObject json = JsonContent.json(bytes);
        name = JsonContent.string(json, "name");
        data = JsonContent.string(json, "data");
    }

    public static CommandMessage obtain(String name, String data) {
        return new CommandMessage(name, data);
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public byte[] encode() {
        return JsonContent.bytes(JsonContent.put(JsonContent.put(new JSONObject(), "name", name), "data", data));
    }
}
