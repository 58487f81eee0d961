// Stand-in for dengyuhan's ActivityManager (com.dyhdyh.manager), which is not served here: a real
// stack of the live activities, kept by register(Application) through the lifecycle callbacks
// (and by explicit addActivity/removeActivity calls).
package com.dyhdyh.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final Stack<Activity> stack = new Stack<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void addActivity(Activity activity) {
        if (!stack.contains(activity)) {
            stack.push(activity);
        }
    }

    public void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return stack;
    }

    /** Finishes every activity of the given classes. */
    public void finishActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(stack)) {
            if (list.contains(activity.getClass())) {
                finish(activity);
            }
        }
    }

    /** Finishes every activity except those of the given classes. */
    public void finishAllActivityByWhitelist(Class<?>... whitelist) {
        List<Class<?>> list = Arrays.asList(whitelist);
        for (Activity activity : new ArrayList<>(stack)) {
            if (!list.contains(activity.getClass())) {
                finish(activity);
            }
        }
    }

    public void finishAllActivity() {
        finishAllActivityByWhitelist();
    }

    private void finish(Activity activity) {
        stack.remove(activity);
        activity.finish();
    }
}
