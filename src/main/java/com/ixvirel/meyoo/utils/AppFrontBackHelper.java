/*
 * Reports when the app comes to the foreground or goes to the background by counting started
 * activities. register installs the listener and the lifecycle callbacks; after that, each
 * activity start and stop moves the count.
 */
package com.ixvirel.meyoo.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the foreground or goes to the background, by counting started
 * activities: onFront when the count rises from 0, onBack when it drops to 0.
 */
public class AppFrontBackHelper {
    private OnAppStatusListener mOnAppStatusListener;
    /**
     * Activities started and not yet stopped. Moving from A to B gives 1, then 2 when B starts,
     * then 1 when A stops, so no onBack fires in between.
     */
    private int activityStartCount;

    public void register(Application application, OnAppStatusListener listener) {
        // Activities started before register are not counted.
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Only the step from 0 to 1 reports the foreground.
            if (activityStartCount == 1) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Only the drop to 0 reports the background. A rotation stops the old instance before
            // the new one starts, so it gives onBack and then onFront.
            if (activityStartCount == 0) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
