/*
 * Checks for WeChat and QQ by asking the package manager for their package. A missing package
 * throws NameNotFoundException, which isInstalled turns into false.
 */
package com.ixvirel.meyoo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether WeChat / QQ is installed on the device.
 */
public class CheckApps {
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 fetch only basic info; the returned info is unused, and only whether the
            // lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
