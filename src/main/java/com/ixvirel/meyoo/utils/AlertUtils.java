/*
 * Shows simple modal message dialogs, each with one positive button whose click handler is empty,
 * so pressing it only dismisses the dialog. The int overloads resolve a string resource through
 * the given Context and pass the text to the String versions, which build and show the dialog at
 * once.
 */
package com.ixvirel.meyoo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertUtils {
    /**
     * 显示提示信息
     */
    public static void showMessage(Context context, String message) {
        // The dialog is shown immediately and nothing is returned, so the caller has no handle to
        // dismiss it later.
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * 显示提示信息
     */
    public static void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }
    /**
     * Builds the same dialog as showMessage, with the same empty-bodied positive button.
     */
    public static void showMessageIKnow(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * 显示提示信息
     */
    public static void showMessageIKnow(Context context, int resId) {
        showMessageIKnow(context, context.getString(resId));
    }
}
