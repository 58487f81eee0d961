package com.ixvirel.meyoo.utils;

import android.widget.Toast;

import com.ixvirel.meyoo.MeyooApplication;

/**
 * Short toasts on the application context, so callers need no Context of their own.
 */
public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(MeyooApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(MeyooApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
