/*
 * Push receiver for Rong IM notifications whose two callbacks share one check. Each scans the
 * global ActivityManager stack for an activity whose local class name contains
 * SetSplashGesturePasswordActivity, and returns true on the first match or false otherwise. The
 * result goes back to the push SDK as the callback's return value.
 */
package com.ixvirel.meyoo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dyhdyh.manager.ActivityManager;

import java.util.List;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class DemoNotificationReceiver extends PushMessageReceiver {
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        boolean isopen=false;
        List<Activity> caches = ActivityManager.getInstance().getActivityStack();
        for (Activity activity : caches) {
            // Substring match, so any activity whose local class name contains this text counts,
            // including a package-prefixed name.
            if (activity.getLocalClassName().contains("SetSplashGesturePasswordActivity")) {
                isopen=true;
                return isopen;
            }
        }

        return isopen;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        boolean isopen=false;
        // Same scan as on arrival, applied when the user taps the notification.
        List<Activity> caches = ActivityManager.getInstance().getActivityStack();
        for (Activity activity : caches) {
            if (activity.getLocalClassName().contains("SetSplashGesturePasswordActivity")) {
                isopen=true;
                return isopen;
            }
        }
        return isopen;
    }

}
