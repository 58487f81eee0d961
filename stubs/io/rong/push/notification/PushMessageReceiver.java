// Stand-in for RongCloud Push 2.x PushMessageReceiver (not served here). There is no push service here:
// a broadcast with action ACTION_ARRIVED or ACTION_CLICKED and the PushNotificationMessage as the
// serializable extra "message" (sent by a test) reaches the subclass. A click the subclass does not
// handle (false) opens rong://<package>/push_message?pushId=..&pushContent=..&extra=.. (PushActivity).
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = (PushNotificationMessage) intent.getSerializableExtra("message");
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_CLICKED.equals(intent.getAction()) && !onNotificationMessageClicked(context, message) && message != null) {
            Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("push_message");
            if (message.getPushId() != null) uri.appendQueryParameter("pushId", message.getPushId());
            if (message.getPushContent() != null) uri.appendQueryParameter("pushContent", message.getPushContent());
            if (message.getExtra() != null) uri.appendQueryParameter("extra", message.getExtra());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
