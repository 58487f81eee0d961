/*
 * Custom view that fills a rectangle from its left edge, with a width equal to progress percent of
 * the view width. It redraws whenever setProgress is called. The size comes from onSizeChanged and
 * the colour from setColor, which starts as red.
 */
package com.ixvirel.meyoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    // 进度
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 初始化画笔 等等
    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Multiplying before dividing keeps integer precision: width 350 at progress 33 gives
     * 350*33/100 = 115. Progress is not clamped, so values above 100 extend past the right edge.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制矩形
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // 提示重新绘制
        invalidate();
    }

    /**
     * 设置进度颜色
     */
    public void setColor(int color) {
        // No invalidate is called here, so the new colour shows on the next redraw, such as the
        // next setProgress.
        mPaint.setColor(color);

    }

}
