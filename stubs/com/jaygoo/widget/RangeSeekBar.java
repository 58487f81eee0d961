// Stand-in for RangeSeekBar (com.jaygoo.widget), which is not served here: a bar over the range 0 to
// 100 that draws its value as a filled part with a thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 4f, y = getHeight() / 2f, w = getWidth() - 2 * r;
        float x = r + w * value / 100;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, y, r + w, y, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawLine(r, y, x, y, paint);
        canvas.drawCircle(x, y, r, paint);
    }
}
