/*
 * Carries a group AA bill as a chat message content tagged "app:GroupAAmsg", which is both counted
 * and persisted. Five string fields travel in two forms: as UTF-8 JSON through encode and the
 * byte[] constructor, and through the Parcel methods in one fixed order. The four Boolean flags
 * hold display state only. They are in neither form, so every decoded or unparceled instance
 * starts with all four false, and the item provider restores them from the message's stored extra
 * code.
 */
package com.ixvirel.meyoo.kit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISCOUNTED marks the message as counted, and ISPERSISTED keeps it in local storage.
 */
@MessageTag(value = "app:GroupAAmsg", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class GroupAlgebraicAverageMessage extends MessageContent {

    private String extra;
    private String title;
    private String storeName;
    private String digest;
    private String desc2;
    /**
     * These start false and are never serialized. A decoded copy therefore knows nothing of
     * earlier state until the provider sets the flags again.
     */
    private Boolean timeOut = false;
    private Boolean finished = false;
    private Boolean gathering = false;
    private Boolean end = false;

    public Boolean getEnd() {
        return end;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public Boolean getGathering() {
        return gathering;
    }

    public void setGathering(Boolean gathering) {
        this.gathering = gathering;
    }

    /**
     * getDigest/setDigest and getdigest/setdigest read and write the same digest field. The class
     * itself calls the lowercase pair.
     */
    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public Boolean getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(Boolean timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Reads the bytes as UTF-8 JSON. Each key that is present overwrites its field, and each
     * missing key leaves its field null. Malformed JSON is logged, and any fields set before the
     * failure are kept.
     */
    public GroupAlgebraicAverageMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("title")){
                setTitle(jsonObj.optString("title"));
            }
            if (jsonObj.has("storeName")){
                setStoreName(jsonObj.optString("storeName"));
            }
            if (jsonObj.has("digest")){
                setdigest(jsonObj.optString("digest"));
            }
            if (jsonObj.has("desc2")){
                setDesc2(jsonObj.optString("desc2"));
            }


        } catch (JSONException e) {
            Log.d("JSONException", e.getMessage());
        }
    }

    public GroupAlgebraicAverageMessage() {

    }

    /**
     * Parcelable creator. It rebuilds an instance through the Parcel constructor below.
     */
    public static final Parcelable.Creator<GroupAlgebraicAverageMessage> CREATOR = new Parcelable.Creator<GroupAlgebraicAverageMessage>() {
        public GroupAlgebraicAverageMessage createFromParcel(Parcel source) {
            return new GroupAlgebraicAverageMessage(source);
        }

        public GroupAlgebraicAverageMessage[] newArray(int size) {
            return new GroupAlgebraicAverageMessage[size];
        }
    };

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // An extra that is null or "" is left out entirely. For example, "" encodes as no key,
            // then decodes back as null rather than "".
            if (!TextUtils.isEmpty(this.getExtra()))
                jsonObj.put("extra", this.getExtra());
            // Android's JSONObject.put removes the key when the value is null. A null title is
            // therefore omitted here and decodes back as null.
            jsonObj.put("title", this.getTitle());
            jsonObj.put("storeName", this.getStoreName());
            jsonObj.put("digest", this.getdigest());
            jsonObj.put("desc2", this.getDesc2());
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

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is extra, title, storeName, digest, desc2. The Parcel constructor must
     * read back in exactly this order, or every field shifts by one.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.getTitle());
        ParcelUtils.writeToParcel(dest, this.getStoreName());
        ParcelUtils.writeToParcel(dest, this.getdigest());
        ParcelUtils.writeToParcel(dest, this.getDesc2());
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    public GroupAlgebraicAverageMessage(Parcel in) {
        this.setExtra(ParcelUtils.readFromParcel(in));
        this.setTitle(ParcelUtils.readFromParcel(in));
        this.setStoreName(ParcelUtils.readFromParcel(in));
        this.setdigest(ParcelUtils.readFromParcel(in));
        this.setDesc2(ParcelUtils.readFromParcel(in));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getdigest() {
        return digest;
    }

    public void setdigest(String digest) {
        this.digest = digest;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
