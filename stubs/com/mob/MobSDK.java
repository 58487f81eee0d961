// Stand-in for MobSDK (com.mob), a vendor service that is not served here: plain, init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
