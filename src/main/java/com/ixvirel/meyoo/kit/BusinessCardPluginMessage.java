/*
 * Defines a custom Rong IM message carrying a business card: nickname, avatar URL, a user id in
 * extra, and desc2. For sending, encode serialises it into UTF-8 JSON and the byte[] constructor
 * rebuilds it. For passing between Android components, it is written and read through a Parcel.
 * Both paths carry the same four fields in the same order.
 */
package com.ixvirel.meyoo.kit;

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
 * The tag string identifies this content type on the wire, and the flags ask the SDK to store the
 * message and count it.
 */
@MessageTag(value = "app:BZcard", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class BusinessCardPluginMessage extends MessageContent {
    //昵称
    private String nickname;
    //头像
    private String avatarUrl;
    //融云ID
    private String extra;
    private String desc2;


    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor below.
     */
    public static final Creator<BusinessCardPluginMessage> CREATOR = new Creator<BusinessCardPluginMessage>() {
        @Override
        public BusinessCardPluginMessage createFromParcel(Parcel parcel) {
            return new BusinessCardPluginMessage(parcel);
        }

        @Override
        public BusinessCardPluginMessage[] newArray(int i) {
            return new BusinessCardPluginMessage[i];
        }
    };


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // On Android's org.json, put with a null value removes the key, so unset fields are
            // left out of the JSON and the decoding constructor's has checks then leave them null.
            jsonObj.put("nickname", getnickname());
            jsonObj.put("avatarUrl", getAvatarUrl());
            jsonObj.put("extra", getExtra());
            jsonObj.put("desc2", getDesc2());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 is reported unsupported, in which case the caller gets null
        // instead of bytes.
        return null;

    }

    public BusinessCardPluginMessage() {
    }

    /**
     * 从字节数据解析各属性
     *
     * @param data UTF-8 编码的 JSON 数据
     */
    public BusinessCardPluginMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Each field is set only when its key is present; keys missing from the JSON leave the
            // field null.
            if (json.has("nickname"))
                setnickname(json.optString("nickname"));
            if (json.has("avatarUrl"))
                setAvatarUrl(json.optString("avatarUrl"));
            if (json.has("extra"))
                setExtra(json.optString("extra"));
            if (json.has("desc2"))
                setDesc2(json.optString("desc2"));

        } catch (JSONException e) {
            Log.d("JSONException", e.getMessage());
        }
    }


    public BusinessCardPluginMessage(Parcel in) {
        // Reads must follow the exact order writeToParcel uses: nickname, avatarUrl, extra, desc2;
        // swapping two would put values into the wrong fields.
        setnickname(ParcelUtils.readFromParcel(in));
        setAvatarUrl(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setDesc2(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, getnickname());
        ParcelUtils.writeToParcel(parcel, getAvatarUrl());
        ParcelUtils.writeToParcel(parcel, getExtra());
        ParcelUtils.writeToParcel(parcel, getDesc2());
    }

    public String getnickname() {
        return nickname;
    }

    public void setnickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

}
