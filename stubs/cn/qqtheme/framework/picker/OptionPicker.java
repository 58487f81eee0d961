// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker, WheelPicker), which is not
// served here: show() offers the options as a single-choice list dialog and reports the one picked.
// The wheel's looks (divider, offset, padding, colours, cycling) have nothing to act on here.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

public class OptionPicker {
    private final Activity activity;
    private final String[] items;
    private OnOptionPickListener listener;
    private int selectedIndex;
    private boolean canceledOnTouchOutside = true;
    private CharSequence title;

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setTitleText(CharSequence text) {
        title = text;
    }

    /**
     * The size is ignored here, unlike the library picker, which applies it to the title text.
     */
    public void setTitleTextSize(int size) {
    }

    public void setDividerRatio(float ratio) {
    }

    public void setDividerColor(int color) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setTopLineVisible(boolean visible) {
    }

    public void setCycleDisable(boolean disable) {
    }

    public void setTextSize(int size) {
    }

    public void setOffset(int offset) {
    }

    public void setTextPadding(int padding) {
    }

    public void setTextColor(int color) {
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an item closes the dialog and reports it at once, unlike the
                        // library picker, which reports the choice only when its confirm button is
                        // pressed.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionPicked(which, items[which]);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
