package com.ixvirel.meyoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.Backend;

/** Does the host's part: starts the backend stand-in, launches screens and follows their Intents. */
public final class AppFlow {
    private static Backend backend;

    private AppFlow() {
    }

    /** One backend stand-in per JVM: ApiMethod builds its Retrofit once, on the first RootUrl. */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.startForApp();
        }
        return backend;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Launches the next screen {@code from} (or the application) started, explicit or resolved
     * through the manifest; Intents no screen of the app takes (the platform's permission
     * requests) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ResolveInfo target = next.getComponent() == null ? from.getPackageManager().resolveActivity(next, 0) : null;
            if (next.getComponent() != null || target != null) {
                String cls = target == null ? next.getComponent().getClassName() : target.activityInfo.name;
                return launch((Class<? extends Activity>) Class.forName(cls), next);
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
    }

    /** Runs the main looper (and waits for the network threads) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows, in layout order. */
    public static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
