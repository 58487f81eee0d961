/*
 * Builds a LoadingDialog entirely in code. Builder collects the message and the cancelable flag.
 * create() lays out a vertical LinearLayout holding a ProgressBar and a white TextView on a
 * rounded, translucent black GradientDrawable, and sets it as the dialog's content. create() does
 * not show the dialog; the caller still calls show().
 */
package com.ixvirel.meyoo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small progress dialog: a spinner above a message on a dark rounded card.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // Must come before setContentView, because Android refuses to add window features once
            // content is installed.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Converts dp to pixels. On a density 3.0 screen, 20dp of padding is 60px and the 8dp
            // corner is 24px.
            float d = context.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding((int) (20 * d), (int) (16 * d), (int) (20 * d), (int) (16 * d));
            GradientDrawable bg = new GradientDrawable();
            // Alpha 0xCC is 204 of 255, roughly 80% opaque black.
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * d);
            layout.setBackground(bg);
            layout.addView(new ProgressBar(context));
            TextView tv = new TextView(context);
            // A message that was never set is null, and the TextView then shows no text.
            tv.setText(message);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, (int) (8 * d), 0, 0);
            layout.addView(tv);
            dialog.setContentView(layout);
            // Without this, the window's default background would frame the card. Transparent
            // leaves only the rounded card visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The one flag controls both the back key and taps outside, and defaults to true.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
