/*
 * Carries a group notification as a chat message content tagged "app:RCDGNMsg". It is persisted
 * but not counted, so it is stored without adding to the unread count. It holds six string fields:
 * the operator's user id, an operation name, data, a message text, an extra and an extra message.
 * The public constants list the operation names. The fields travel in two forms: as UTF-8 JSON
 * through encode and the byte[] constructor, and through writeToParcel and the Parcel constructor
 * in one fixed order. The two forms cover the same six fields.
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

@MessageTag(value = "app:RCDGNMsg", flag = MessageTag.ISPERSISTED)
public class MyNotificationMessage extends MessageContent {

    private static final String TAG = "GroupNotificationMessage";
    /**
     * The operation field is a plain String, so nothing checks that it holds one of these names.
     */
    public static final String GROUP_OPERATION_CREATE = "Create";
    public static final String GROUP_OPERATION_DISMISS = "Dismiss";
    public static final String GROUP_OPERATION_KICKED = "Kicked";
    public static final String GROUP_OPERATION_ADD = "Add";
    public static final String GROUP_OPERATION_QUIT = "Quit";
    public static final String GROUP_OPERATION_RENAME = "Rename";
    public static final String GROUP_OPERATION_BULLETIN = "Bulletin";

    /**
     * Every field defaults to null and stays null unless a constructor, a setter or decoding
     * assigns it.
     */
    private String operatorUserId;
    private String operation;
    private String data;
    private String message;
    private String extra;
    private String extraMessage;

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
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
     * Parcelable creator. It delegates to the Parcel constructor, which reads the six fields in
     * the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<MyNotificationMessage> CREATOR = new Parcelable.Creator<MyNotificationMessage>() {
        public MyNotificationMessage createFromParcel(Parcel source) {
            return new MyNotificationMessage(source);
        }

        public MyNotificationMessage[] newArray(int size) {
            return new MyNotificationMessage[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly: extra, operatorUserId, operation, data,
     * message, extraMessage. A mismatch would shift values into the wrong fields.
     */
    public MyNotificationMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setOperatorUserId(ParcelUtils.readFromParcel(in));
        setOperation(ParcelUtils.readFromParcel(in));
        setData(ParcelUtils.readFromParcel(in));
        setMessage(ParcelUtils.readFromParcel(in));
        setExtraMessage(ParcelUtils.readFromParcel(in));
    }

    public MyNotificationMessage() {
    }

    /**
     * A null argument leaves its field at its null default, so the effect is the same as assigning
     * it. extraMessage has no parameter here and can only be set through its setter or by
     * decoding.
     */
    public MyNotificationMessage(String operatorUserId, String operationName, String data, String message, String extra) {
        super();
        if (operatorUserId != null)
            this.operatorUserId = operatorUserId;
        if (operationName != null)
            this.operation = operationName;
        if (data != null)
            this.data = data;
        if (message != null)
            this.message = message;
        if (extra != null)
            this.extra = extra;
    }

    /**
     * Reads the bytes as UTF-8 JSON. Each key that is present overwrites its field, and each
     * missing key leaves its field null. On malformed JSON the exception is logged and the fields
     * assigned before the failure are kept.
     */
    public MyNotificationMessage(byte[] data) {

        String jsonStr = null;

        try {
            // UTF-8 is always available on a Java platform, so this catch is not expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("operatorUserId")) {
                this.setOperatorUserId(jsonObj.optString("operatorUserId"));
            }
            if (jsonObj.has("operation")) {
                this.setOperation(jsonObj.optString("operation"));
            }
            if (jsonObj.has("data")) {
                this.setData(jsonObj.optString("data"));
            }
            if (jsonObj.has("message")) {
                this.setMessage(jsonObj.optString("message"));
            }
            if (jsonObj.has("extraMessage")){
                this.setExtraMessage(jsonObj.optString("extraMessage"));
            }
        } catch (JSONException e) {
            Log.d("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An extra that is null or empty is left out of the JSON. For example, an extra of ""
            // comes back after decoding as null.
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObject.put("extra", this.getExtra());
            }
            // Android's JSONObject.put drops the key when the value is null. Null fields are
            // therefore absent from the output and decode back as null.
            jsonObject.put("operatorUserId", this.getOperatorUserId());
            jsonObject.put("operation", this.getOperation());
            jsonObject.put("data", this.getData());
            jsonObject.put("message", this.getMessage());
            jsonObject.put("extraMessage", this.getExtraMessage());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // The JSON text is returned as UTF-8 bytes, which the byte[] constructor reads back.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is extra, operatorUserId, operation, data, message, extraMessage. The Parcel
     * constructor depends on this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.getOperatorUserId());
        ParcelUtils.writeToParcel(dest, this.getOperation());
        ParcelUtils.writeToParcel(dest, this.getData());
        ParcelUtils.writeToParcel(dest, this.getMessage());
        ParcelUtils.writeToParcel(dest, this.getExtraMessage());
    }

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
