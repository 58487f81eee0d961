/*
 * Keeps one lazily created DialogUtils and uses it to build and show an AlertDialog with the given
 * message. The caller's DialogCallBack is wired to the positive button, and the negative button
 * has no listener.
 */
package com.ixvirel.meyoo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm; only the confirm button runs the callback.
 */
public class DialogUtils {
    private static DialogUtils instance;

    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    /**
     * The dialog is shown at once, so context must be able to host a window, such as an Activity.
     * callBack must not be null, or the confirm click throws.
     */
    public void showDialog(Context context, String message, final DialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.exectEvent();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface DialogCallBack {
        void exectEvent();
    }
}
