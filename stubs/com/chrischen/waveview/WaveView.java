// Stand-in for chris' WaveView (com.chrischen.waveview), which is not served here: a View that draws
// the latest volume values as a row of bars. putValue adds a value; after setHasOver(true) no more
// values are taken; clear() empties the row and takes values again.
package com.chrischen.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

public class WaveView extends View {
    private static final int BARS = 30;
    private static final int MAX = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Integer> values = new LinkedList<>();
    private boolean hasOver;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(33, 150, 243));
    }

    public void putValue(int value) {
        if (hasOver) {
            return;
        }
        values.add(Math.max(0, Math.min(MAX, value)));
        if (values.size() > BARS) {
            values.removeFirst();
        }
        invalidate();
    }

    public void setHasOver(boolean hasOver) {
        this.hasOver = hasOver;
        invalidate();
    }

    public void clear() {
        values.clear();
        hasOver = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) BARS, mid = getHeight() / 2f;
        int i = 0;
        for (int v : values) {
            float half = Math.max(2, mid * v / MAX);
            canvas.drawRect(i * step + step / 4, mid - half, i * step + step * 3 / 4, mid + half, paint);
            i++;
        }
    }
}
