// Stand-in for RongCloud Push 2.x PushNotificationMessage (not served here): what a push broadcast carries.
package io.rong.push.notification;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {
    private final String pushId;
    private final String pushContent;
    private final String extra;

    public PushNotificationMessage(String pushId, String pushContent, String extra) {
        this.pushId = pushId;
        this.pushContent = pushContent;
        this.extra = extra;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getExtra() {
        return extra;
    }
}
