/*
 * Rong IM message content for a group notice, carrying the acting user's id, an operation name, a
 * data payload, a message text and an optional extra. It crosses boundaries in two ways: encode
 * and the byte[] constructor use a JSON object with the same five keys, while writeToParcel and
 * the Parcel constructor write and read the fields in one fixed order. The class tag registers it
 * under the object name "app:RCDInfoNMsg".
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

@MessageTag(value = "app:RCDInfoNMsg", flag = 1)
public class MyNotificationMessageTwo extends MessageContent {

    private String data;

    private String extra;

    private String message;

    private String operatorUserId;

    //提醒类型：QrAdd、Dismiss、Create、Rename、Add、Kicked、Quit
    private String operation;


    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String user) {
        this.operatorUserId = user;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String user) {
        this.operation = user;
    }




    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Extra is written only when non-empty; Android's JSONObject.put removes the key for a null
     * value, so null fields are absent from the output, which the decoder's has() checks allow
     * for.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());
            jsonObj.put("operatorUserId", getOperatorUserId());
            jsonObj.put("operation", getOperation());
            jsonObj.put("data", getData());
            jsonObj.put("message", getMessage());
        } catch (JSONException e) {
            // A failed put is logged, and encoding continues with the keys already set.
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Java requires UTF-8 support, so the null return below is not reached in practice.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public MyNotificationMessageTwo() {
    }

    /**
     * Null arguments are skipped, leaving the field at its default null.
     */
    public MyNotificationMessageTwo(String operatorUserId,String operation, String data, String message, String extra) {
        if (operatorUserId != null) {
            this.operatorUserId = operatorUserId;
        }
        if (operation!= null) {
            this.operation = operation;
        }
        if (data != null) {
            this.data = data;
        }

        if (message != null) {
            this.message = message;
        }

        if (extra != null) {
            this.extra = extra;
        }
    }

    public MyNotificationMessageTwo(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Decodes the JSON produced by encode; a key absent from the object leaves its field
            // null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("operatorUserId"))
                setOperatorUserId(jsonObj.optString("operatorUserId"));
            if (jsonObj.has("operation"))
                setOperation(jsonObj.optString("operation"));
            if (jsonObj.has("data"))
                setData(jsonObj.optString("data"));
            if (jsonObj.has("message"))
                setMessage(jsonObj.optString("message"));
        } catch (JSONException e) {
            // Malformed JSON is logged, and the object keeps whatever fields were set before the
            // error.
            Log.d("JSONException", e.getMessage());
        }
    }

    /**
     * Reads in the same order writeToParcel writes (extra, operator id, operation, data, message);
     * changing one order without the other shifts every field.
     */
    public MyNotificationMessageTwo(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setOperatorUserId(ParcelUtils.readFromParcel(in));
        setOperation(ParcelUtils.readFromParcel(in));
        setData(ParcelUtils.readFromParcel(in));
        setMessage(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getOperatorUserId());
        ParcelUtils.writeToParcel(dest, getOperation());
        ParcelUtils.writeToParcel(dest, getData());
        ParcelUtils.writeToParcel(dest, getMessage());
    }

    /**
     * Lets the platform rebuild instances from a Parcel through the Parcel constructor, and
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<MyNotificationMessageTwo> CREATOR = new Parcelable.Creator<MyNotificationMessageTwo>() {

        @Override
        public MyNotificationMessageTwo createFromParcel(Parcel source) {
            return new MyNotificationMessageTwo(source);
        }

        @Override
        public MyNotificationMessageTwo[] newArray(int size) {
            return new MyNotificationMessageTwo[size];
        }
    };

    @Override
    public String toString() {
        return "MyNotificationMessage{" +
                "operatorUserId='" + operatorUserId + '\'' +
                ", operation='" + operation + '\'' +
                ", data='" + data + '\'' +

                ", message='" + message + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
