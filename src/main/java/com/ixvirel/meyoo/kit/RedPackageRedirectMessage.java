/*
 * Defines a Rong IM message content for a directed red packet, registered under the tag
 * app:Rp_RedirectMsg as counted and persisted. It carries five strings, title, storeName, digest,
 * desc2 and extra. They travel over the network as UTF-8 JSON through encode and the byte[]
 * constructor, and between Android components through writeToParcel and the Parcel constructor.
 * The isFinish and isTimeOut flags are local state only: neither encoding includes them, so a
 * decoded or unparcelled message always has them false.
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
 * 描述	      定向红包
 */
@MessageTag(value = "app:Rp_RedirectMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RedPackageRedirectMessage extends MessageContent {

    private Boolean isFinish = false;
    private Boolean isTimeOut = false;

    public Boolean getFinish() {
        return isFinish;
    }

    public void setFinish(Boolean finish) {
        isFinish = finish;
    }

    public Boolean getTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(Boolean timeOut) {
        isTimeOut = timeOut;
    }

    protected String extra;
    private String title;
    private String storeName;
    private String digest;
    private String desc2;



    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<RedPackageRedirectMessage> CREATOR = new Creator<RedPackageRedirectMessage>() {
        @Override
        public RedPackageRedirectMessage createFromParcel(Parcel source) {
            return new RedPackageRedirectMessage(source);
        }

        @Override
        public RedPackageRedirectMessage[] newArray(int size) {
            return new RedPackageRedirectMessage[size];
        }
    };


    /**
     * Empty message for the sender to fill with setters before encode.
     */
    public RedPackageRedirectMessage() {
    }

    /**
     * Decodes the JSON produced by encode and copies only the keys present, so absent keys leave
     * their fields null. Malformed JSON is logged and leaves every field null.
     */
    public RedPackageRedirectMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("title")) {
                setTitle(jsonObject.optString("title"));
            }
            if (jsonObject.has("storeName")) {
                setStoreName(jsonObject.optString("storeName"));
            }
            if (jsonObject.has("digest")) {
                setdigest(jsonObject.optString("digest"));
            }
            if (jsonObject.has("desc2")) {
                setDesc2(jsonObject.optString("desc2"));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }
        } catch (JSONException e) {
            Log.d("JSONException",e.getMessage());
        }
    }

    /**
     * Serializes the fields to UTF-8 JSON. JSONObject.put with a null value removes the key, so
     * unset fields are left out, and extra is written only when it is non-empty. Returns null only
     * if UTF-8 encoding is unavailable.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("title",getTitle());
            jsonObj.put("storeName",getStoreName());
            jsonObj.put("digest",getdigest());
            jsonObj.put("desc2",getDesc2());
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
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
        // The write order extra, title, storeName, digest, desc2 must match the reads in the
        // Parcel constructor, or values land in the wrong fields.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getTitle());
        ParcelUtils.writeToParcel(dest, getStoreName());
        ParcelUtils.writeToParcel(dest, getdigest());
        ParcelUtils.writeToParcel(dest, getDesc2());
    }

    public RedPackageRedirectMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setStoreName(ParcelUtils.readFromParcel(in));
        setdigest(ParcelUtils.readFromParcel(in));
        setDesc2(ParcelUtils.readFromParcel(in));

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
