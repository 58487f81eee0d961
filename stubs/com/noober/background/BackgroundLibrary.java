// Stand-in for BackgroundLibrary (com.noober.background), which is not served here: plain, it
// installs no layout inflater factory (the layouts use no bl_ attributes it would read).
package com.noober.background;

import android.content.Context;

public final class BackgroundLibrary {
    public static void inject(Context context) {
    }
}
