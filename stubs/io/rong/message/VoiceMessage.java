// Stand-in for RongCloud IMLib 2.x VoiceMessage (not served here): an audio file's uri, its length
// in seconds and an extra.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Unlike RongCloud's VoiceMessage, there are no getUri, getDuration or getExtra getters and no
 * CREATOR; the fields only reach encode().
 */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = JsonContent.json(data);
        String s = JsonContent.string(json, "uri");
        uri = s == null ? null : Uri.parse(s);
        duration = json.optInt("duration");
        extra = JsonContent.string(json, "extra");
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = JsonContent.put(new JSONObject(), "uri", uri == null ? null : uri.toString());
        JsonContent.put(json, "duration", duration);
        return JsonContent.bytes(JsonContent.put(json, "extra", extra));
    }
}
