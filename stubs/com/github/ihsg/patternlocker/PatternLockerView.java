// Stand-in for PatternLocker's PatternLockerView (com.github.ihsg.patternlocker), which is not served
// here: a 3x3 grid of circles that follows the finger and reports the cells it passes (0 to 8, row
// by row) to the listener: onStart on touch down, onChange as cells are added, onComplete on lift,
// and onClear when the pattern is cleared, a second after the lift. Touched cells are drawn blue,
// red after updateStatus(true); a locked view ignores touches.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitList = new ArrayList<>();
    private OnPatternChangeListener listener;
    private boolean isError;
    private boolean locked;
    private final Runnable clear = new Runnable() {
        @Override
        public void run() {
            clearHitState();
        }
    };

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the current pattern as wrong (true) or normal (false). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    /** While locked the view takes no input. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private void clearHitState() {
        removeCallbacks(clear);
        hitList.clear();
        isError = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cx(int cell) {
        return (getWidth() - 3 * cellSize()) / 2 + (cell % 3 + 0.5f) * cellSize();
    }

    private float cy(int cell) {
        return (getHeight() - 3 * cellSize()) / 2 + (cell / 3 + 0.5f) * cellSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clear);
                hitList.clear();
                isError = false;
                if (listener != null) {
                    listener.onStart(this);
                }
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                hit(event.getX(), event.getY());
                if (listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitList));
                }
                postDelayed(clear, 1000);
                break;
            case MotionEvent.ACTION_CANCEL:
                clearHitState();
                break;
        }
        invalidate();
        return true;
    }

    private void hit(float x, float y) {
        float r = cellSize() * 0.3f;
        for (int cell = 0; cell < 9; cell++) {
            if (!hitList.contains(cell) && Math.hypot(x - cx(cell), y - cy(cell)) <= r) {
                hitList.add(cell);
                if (listener != null) {
                    listener.onChange(this, new ArrayList<>(hitList));
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int hitColor = isError ? Color.RED : Color.rgb(33, 150, 243);
        float r = cellSize() * 0.3f;
        paint.setColor(hitColor);
        for (int i = 1; i < hitList.size(); i++) {
            int a = hitList.get(i - 1), b = hitList.get(i);
            canvas.drawLine(cx(a), cy(a), cx(b), cy(b), paint);
        }
        for (int cell = 0; cell < 9; cell++) {
            boolean hit = hitList.contains(cell);
            paint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(hit ? hitColor : Color.LTGRAY);
            canvas.drawCircle(cx(cell), cy(cell), r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
