// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which is not served here: plain, every call
// is a no-op that returns this for chaining (the status bar keeps the theme's look).
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
