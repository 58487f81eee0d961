/*
 * Registers a ContactNotificationMessage subclass under the RC:ContactNtf tag with
 * MessageTag.NONE. Both constructors delegate the parcel and byte decoding to the parent.
 */
package com.ixvirel.meyoo.kit;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.message.ContactNotificationMessage;

@MessageTag(value = "RC:ContactNtf", flag = MessageTag.NONE)
public class OverideContactNotificationMessage extends ContactNotificationMessage {

    public OverideContactNotificationMessage(Parcel in) {
        super(in);
    }

    public OverideContactNotificationMessage(byte[] data) {
        super(data);
    }
}
