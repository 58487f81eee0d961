package com.ixvirel.meyoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.ixvirel.meyoo.utils.CustomDecoration;

/**
 * Draws the theme's list divider between rows: below each row for VERTICAL (1), to the right of
 * each column for HORIZONTAL (0).
 */
public class DividerItemDecoration extends CustomDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public DividerItemDecoration(Context context, int orientation) {
        super(listDivider(context), orientation, 0, true);
    }

    private static Drawable listDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable divider = a.getDrawable(0);
        a.recycle();
        return divider;
    }
}
