/*
 * Clips drawing to a rounded-rectangle path rebuilt from the current size on each onDraw, then
 * lets ImageView draw into that clip.
 */
package com.ixvirel.meyoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners (radius 4dp).
 */
public class XCRoundRectImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp, which is 12px on a density 3.0 screen.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The clip covers what ImageView draws in onDraw. The view background is drawn before
        // onDraw and stays square.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
