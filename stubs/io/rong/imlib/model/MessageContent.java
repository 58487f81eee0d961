// Stand-in for RongCloud IMLib 2.x MessageContent (not served here): the base of every message kind.
// A kind is carried as the bytes of its encode(); the receiving side rebuilds it through its
// public byte[] constructor. The default parcel form is those same bytes.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
