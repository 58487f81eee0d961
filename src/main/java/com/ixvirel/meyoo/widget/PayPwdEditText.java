/*
 * initStyle builds the whole view when called: a row of equal TextView cells separated by thin
 * line Views, and over it a full-size EditText with transparent text and background that holds the
 * real input. A TextWatcher mirrors the EditText's length into the cells and reports completion.
 * The constructors build nothing, so initStyle must run before setFocus, showKeyBord or clearText,
 * which all use editText.
 */
package com.ixvirel.meyoo.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Password box of N digit cells over a hidden EditText that takes at most N digits. Each digit
 * shows as a dot; onFinish gets the text once all N digits are entered.
 */
public class PayPwdEditText extends RelativeLayout {
    private EditText editText;
    private TextView[] cells;
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bgDrawable      background of the cell row
     * @param pwdLength       number of digits
     * @param splitLineWidth  width of the lines between cells, in dp
     * @param splitLineColor  colour resource of those lines
     * @param pwdColor        colour resource of the dots
     * @param pwdSize         dot size in sp
     */
    public void initStyle(int bgDrawable, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        this.pwdLength = pwdLength;
        // Lets initStyle be called again to restyle. The old EditText and whatever was typed in it
        // are dropped.
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        row.setBackgroundResource(bgDrawable);
        cells = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(pwdColor));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Width 0 with weight 1 shares the space left after the lines equally among the cells.
            row.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            cells[i] = tv;
            if (i < pwdLength - 1) {
                View line = new View(getContext());
                line.setBackgroundColor(getResources().getColor(splitLineColor));
                // Line width is dp converted to px, truncated, plus 1. So 0.5dp on a density 2
                // screen gives 1 + 1 = 2px, and 0 still gives a 1px line.
                row.addView(line, new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        splitLineWidth, getResources().getDisplayMetrics()) + 1, LayoutParams.MATCH_PARENT));
            }
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(getContext());
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the input at pwdLength; longer pasted text is cut to that length.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With pwdLength 6 and 4 digits, cells 0 to 3 show a dot and cells 4 and 5 are
                // emptied. Deleting a digit empties its cell again.
                for (int i = 0; i < cells.length; i++) {
                    cells[i].setText(i < s.length() ? "●" : "");
                }
                // Fires whenever a change leaves the text at full length, so deleting the last
                // digit and typing it again reports a second time.
                if (s.length() == PayPwdEditText.this.pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
        // Added after the row, so the EditText lies on top and receives the taps.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public void setFocus() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Opens the soft keyboard for the digits once view has been laid out.
     */
    public void showKeyBord(View view) {
        // Runs after view's pending layout. The EditText should already hold focus, for example
        // from setFocus, for the keyboard to attach to it.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    public void clearText() {
        // Goes through the TextWatcher, so every cell is emptied too.
        editText.setText("");
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
