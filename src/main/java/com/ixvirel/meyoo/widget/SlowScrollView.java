/*
 * ScrollView that takes a gesture from its children once the finger has moved vertically more than
 * the system touch slop since the last down event. Until then, the decision is left to the
 * standard ScrollView logic.
 */
package com.ixvirel.meyoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 纵向滑动距离超过系统识别的滑动距离时拦截触摸事件的ScrollView
 */
public class SlowScrollView extends ScrollView {

    private int mTouchSlop; //让系统自动识别是否为滑动事件
    private int downX;
    private int downY;

    public SlowScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop(); //获得能识别滑动距离
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlowScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only vertical distance from the down point is checked, in raw screen coordinates. Example:
     * with a slop of 16 and a down at y 100, a move to y 117 or y 83 is intercepted. Returning
     * true sends the rest of the gesture to this view's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
