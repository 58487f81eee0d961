/*
 * Carries a voice clip through RongIM in two encodings: encode and the byte[] constructor convert
 * it to and from UTF-8 JSON with keys uri, duration and extra, while writeToParcel, the Parcel
 * constructor and CREATOR move it between Android components. obtain fills only uri and duration,
 * so extra is added afterwards with setExtra. The tag flags make RongIM store the message and
 * count it as unread.
 */
package com.ixvirel.meyoo.kit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A voice clip sent together with its recognised text. uri points at the AMR file, duration is
 * in seconds, extra holds the text shown in the bubble.
 */
@MessageTag(value = "app:NewVoiceMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class NewVoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    /**
     * Android unpacks the message through this field, and each instance is rebuilt by the Parcel
     * constructor.
     */
    public static final Creator<NewVoiceMessage> CREATOR = new Creator<NewVoiceMessage>() {
        @Override
        public NewVoiceMessage createFromParcel(Parcel parcel) {
            return new NewVoiceMessage(parcel);
        }

        @Override
        public NewVoiceMessage[] newArray(int i) {
            return new NewVoiceMessage[i];
        }
    };

    public static NewVoiceMessage obtain(Uri uri, int duration) {
        NewVoiceMessage message = new NewVoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public NewVoiceMessage() {
    }

    /**
     * Keys missing from the JSON leave their fields unset.
     */
    public NewVoiceMessage(byte[] data) {
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("uri")) {
                uri = Uri.parse(jsonObj.optString("uri"));
            }
            // Read whether or not the key exists: optInt gives 0 for a missing or non-numeric
            // value, so {"extra":"hi"} yields duration 0.
            duration = jsonObj.optInt("duration");
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
            // On malformed JSON, fields set before the failure keep their values and the rest stay
            // at null or 0.
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads in the order writeToParcel writes: uri, duration, extra.
     */
    public NewVoiceMessage(Parcel in) {
        String u = ParcelUtils.readFromParcel(in);
        // The uri travels as its string form, and a null string becomes a null uri.
        uri = u == null ? null : Uri.parse(u);
        duration = in.readInt();
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (uri != null) {
                jsonObj.put("uri", uri.toString());
            }
            jsonObj.put("duration", duration);
            // org.json removes the key when the value is null, so a message without extra encodes
            // with no extra key and decodes with extra still null.
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, because changing one without the
        // other shifts every later read.
        ParcelUtils.writeToParcel(dest, uri == null ? null : uri.toString());
        dest.writeInt(duration);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
