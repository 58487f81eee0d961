// Stand-in for dhhAndroid RxLifecycle (com.dhh.rxlifecycle2), which is not served here. Built on
// RxJava 2: each activity's lifecycle events go to a BehaviorSubject fed by the application's
// ActivityLifecycleCallbacks, and a bound stream is disposed when the activity reaches the event
// (DESTROY for bindToLifecycle and bindOnDestroy).
package com.dhh.rxlifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.subjects.BehaviorSubject;

public class RxLifecycle {
    private static final Map<Activity, BehaviorSubject<ActivityEvent>> EVENTS = new WeakHashMap<>();
    private static final Map<Application, Boolean> HOOKED = new WeakHashMap<>();
    private final BehaviorSubject<ActivityEvent> events;

    private RxLifecycle(BehaviorSubject<ActivityEvent> events) {
        this.events = events;
    }

    public static void injectRxLifecycle(Activity activity) {
        with(activity);
    }

    public static synchronized RxLifecycle with(Activity activity) {
        Application app = activity.getApplication();
        if (app != null && HOOKED.put(app, Boolean.TRUE) == null) {
            app.registerActivityLifecycleCallbacks(new Callbacks());
        }
        BehaviorSubject<ActivityEvent> subject = EVENTS.get(activity);
        if (subject == null) {
            subject = BehaviorSubject.createDefault(activity.isDestroyed() ? ActivityEvent.DESTROY : ActivityEvent.CREATE);
            EVENTS.put(activity, subject);
        }
        return new RxLifecycle(subject);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public <T> LifecycleTransformer<T> bindOnDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(final ActivityEvent event) {
        return new LifecycleTransformer<>(events.filter(e -> e == event));
    }

    private static void emit(Activity activity, ActivityEvent event) {
        BehaviorSubject<ActivityEvent> subject;
        synchronized (RxLifecycle.class) {
            subject = EVENTS.get(activity);
        }
        if (subject != null) {
            subject.onNext(event);
        }
    }

    private static class Callbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            emit(activity, ActivityEvent.CREATE);
        }

        public void onActivityStarted(Activity activity) {
            emit(activity, ActivityEvent.START);
        }

        public void onActivityResumed(Activity activity) {
            emit(activity, ActivityEvent.RESUME);
        }

        public void onActivityPaused(Activity activity) {
            emit(activity, ActivityEvent.PAUSE);
        }

        public void onActivityStopped(Activity activity) {
            emit(activity, ActivityEvent.STOP);
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            emit(activity, ActivityEvent.DESTROY);
        }
    }
}
