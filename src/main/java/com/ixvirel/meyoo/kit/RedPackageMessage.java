/*
 * Carries a custom Rong IM chat message tagged "app:RedPkgMsg" that holds five strings (extra,
 * title, storeName, digest and state) and converts them in two ways. encode and the byte[]
 * constructor use a UTF-8 JSON object. writeToParcel and the Parcel constructor use ParcelUtils
 * with a fixed field order. The two Parcel methods must list the fields in the same order, because
 * the reader takes each value by its position. The isFinish and isTimeOut flags are kept only in
 * memory.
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

@MessageTag(value = "app:RedPkgMsg", flag = 3)
public class RedPackageMessage extends MessageContent {

    //普通红包参数定义
    protected String extra;
    private String title;
    private String storeName;
    private String digest;
    private String state;
    /**
     * Neither encode nor writeToParcel writes isFinish or isTimeOut, so an instance rebuilt from
     * bytes or from a Parcel always starts with both flags false.
     */
    private Boolean isFinish = false;

    public Boolean getTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(Boolean timeOut) {
        isTimeOut = timeOut;
    }

    private Boolean isTimeOut = false;


    @Override
    public int describeContents() {
        return 0;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Boolean isFinish) {
        this.isFinish = isFinish;
    }


    @Override
    public byte[] encode() {

        // JSONObject.put drops a key whose value is null, so null fields simply do not appear in
        // the output. extra is also skipped when it is empty: for example, extra "" yields no
        // "extra" key, and the decoder then leaves that field null.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(
                    getExtra())) {
                json.put(
                        "extra", getExtra());
            }
            json.put("title", getTitle());
            json.put("storeName", getStoreName());
            json.put("digest", getdigest());
            json.put("state", getstate());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Reached only if UTF-8 encoding fails, in which case the caller gets null instead of
        // bytes.
        return null;
    }

    public static final Parcelable.Creator<RedPackageMessage> CREATOR = new Creator<RedPackageMessage>() {
        @Override
        public RedPackageMessage createFromParcel(Parcel parcel) {
            return new RedPackageMessage(parcel);
        }

        @Override
        public RedPackageMessage[] newArray(int size) {
            return new RedPackageMessage[size];
        }
    };

    /**
     * Changing the order on only one side swaps values; for example, swapping the first two writes
     * would put the title into extra.
     */
    public RedPackageMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setStoreName(ParcelUtils.readFromParcel(in));
        setdigest(ParcelUtils.readFromParcel(in));
        setstate(ParcelUtils.readFromParcel(in));
    }

    public RedPackageMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getTitle());
        ParcelUtils.writeToParcel(dest, getStoreName());
        ParcelUtils.writeToParcel(dest, getdigest());
        ParcelUtils.writeToParcel(dest, getstate());
    }

    public RedPackageMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        try {
            JSONObject jsonObj = new JSONObject(
                    jsonStr);


            // Each key is read only when it is present, so the body {"title":"A"} sets title to
            // "A" and leaves the other four fields null.
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }
            if (jsonObj.has("storeName")) {
                setStoreName(jsonObj.optString("storeName"));
            }
            if (jsonObj.has("digest")) {
                setdigest(jsonObj.optString("digest"));
            }
            if (jsonObj.has("state")) {
                setstate(jsonObj.optString("state"));
            }


        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because has and optString do not.
            // Malformed JSON therefore leaves all five fields null and is only logged.
            Log.d("JSONException", e.getMessage());
        }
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

    public String getstate() {
        return state;
    }

    public void setstate(String state) {
        this.state = state;
    }

}
