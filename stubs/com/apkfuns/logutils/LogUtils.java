// Stand-in for LogUtils (com.apkfuns.logutils), which is not served here: hands on to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, args.length == 0 ? msg : msg + " " + java.util.Arrays.toString(args));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
