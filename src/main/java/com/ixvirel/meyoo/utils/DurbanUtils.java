package com.ixvirel.meyoo.utils;

import android.content.Context;

import java.io.File;

public class DurbanUtils {
    /**
     * Folder for cropped images: the app's external files folder, or its internal one when no
     * external storage is mounted.
     */
    public static File getAppRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
