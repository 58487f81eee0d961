// Stand-in for RongCloud IMLib 2.x RLog (not served here): hands on to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }
}
