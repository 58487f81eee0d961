// Stand-in for ImmersionBar's OnKeyboardListener (com.gyf.barlibrary), which is not served here.
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
