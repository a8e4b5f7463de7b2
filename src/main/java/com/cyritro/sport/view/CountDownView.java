/*
 * A single Runnable posted on the view drives the count. Each run takes off one second, redraws
 * the text and posts itself again until the value reaches 0. setMills restarts the count;
 * attaching the view resumes it and detaching stops it.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts a remaining time in milliseconds down once a second as "01天01小时01分钟01秒" and calls the
 * listener when it reaches zero.
 */
public class CountDownView extends TextView {
    private long mMills;
    private OnFinishedListener mFinishedListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped at 0, so a remainder under one second, such as 500 ms, shows zero on the
            // next tick and finishes.
            mMills = Math.max(0, mMills - 1000);
            setText(formatTime(mMills));
            if (mMills > 0) {
                postDelayed(this, 1000);
            } else if (mFinishedListener != null) {
                mFinishedListener.onFinished();
            }
        }
    };

    public interface OnFinishedListener {
        void onFinished();
    }

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedListener(OnFinishedListener finishedListener) {
        this.mFinishedListener = finishedListener;
    }

    public void setMills(long mills) {
        // Removing the pending tick first keeps only one tick queued, so repeated calls don't
        // speed up the count.
        removeCallbacks(tick);
        mMills = mills;
        setText(formatTime(mMills));
        postDelayed(tick, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(tick);
        if (mMills > 0) {
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    private static String formatTime(long mills) {
        long s = mills / 1000;
        // For 90061000 ms, 90061 s splits into 1 day, 1 hour, 1 minute and 1 second.
        return String.format("%02d天%02d小时%02d分钟%02d秒", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60);
    }
}
