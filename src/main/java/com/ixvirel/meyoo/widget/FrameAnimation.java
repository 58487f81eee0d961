/*
 * Runs a frame-by-frame background animation with one main-looper Handler and one Runnable that
 * reposts itself. Each run shows the frame at mIndex, then either advances the index or, at the
 * last frame, stops or wraps to 0. The constructor posts the first run instead of running it. So
 * on the main thread, a listener set right after construction still gets onAnimationStart. After
 * release() nothing reposts the Runnable, so the animation stays stopped.
 */
package com.ixvirel.meyoo.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays frames as the background of an ImageView, one every duration ms, starting at once.
 * With loop set it starts over after the last frame until release() is called.
 */
public class FrameAnimation {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mImageView;
    private int[] mFrameRes;
    private int mDuration;
    private boolean mLoop;
    private int mIndex;
    /**
     * Set on the first run only, so onAnimationStart fires once and not on each loop.
     */
    private boolean mStarted;
    private AnimationListener mAnimationListener;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                mStarted = true;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
            }
            mImageView.setBackgroundResource(mFrameRes[mIndex]);
            // Example with 3 frames and a duration of 100: frames show at 0, 100 and 200 ms.
            // Without loop, onAnimationEnd fires at 200 ms and the third frame stays shown. With
            // loop, the index wraps and frame 0 shows again at 300 ms.
            if (mIndex == mFrameRes.length - 1) {
                if (!mLoop) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd();
                    }
                    return;
                }
                mIndex = 0;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
            } else {
                mIndex++;
            }
            mHandler.postDelayed(this, mDuration);
        }
    };

    /**
     * frameRes needs at least one entry, because the first run reads mFrameRes[0].
     */
    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean loop) {
        mImageView = imageView;
        mFrameRes = frameRes;
        mDuration = duration;
        mLoop = loop;
        mHandler.post(mFrame);
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    /**
     * Stops the frames where they are and reports onAnimationPause.
     */
    public void release() {
        // Only pending runs are removed. onAnimationPause is reported even when the animation had
        // already ended.
        mHandler.removeCallbacks(mFrame);
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationPause();
        }
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }
}
