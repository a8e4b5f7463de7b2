/*
 * Turns sideways drags on a RelativeLayout into a translationX between 0 and the view's width,
 * then animates the view to rest at one end. processEvent needs a DOWN before any MOVE, because
 * DOWN records the raw touch x and the starting translation that later events measure from. Until
 * setAnimationView is called, every event is declined. mMoving is set once a drag passes the touch
 * slop and is cleared only after the settle animation ends, and isMoving exposes it so callers can
 * tell a drag from a tap.
 */
package com.obmedex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Swiping sideways moves the room's control layer off the screen and back, uncovering the video.
 */
public class TCSwipeAnimationController {

    private final int mTouchSlop;
    private RelativeLayout mView;
    private float mDownX;
    private float mStartTranslation;
    private boolean mMoving;

    public TCSwipeAnimationController(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnimationView(RelativeLayout view) {
        mView = view;
    }

    public boolean isMoving() {
        return mMoving;
    }

    public boolean processEvent(MotionEvent event) {
        if (mView == null) {
            return false;
        }
        int width = mView.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mStartTranslation = mView.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                // Only a drag longer than the system touch slop counts, so small jitter leaves the
                // view still and mMoving false.
                if (!mMoving && Math.abs(dx) > mTouchSlop) {
                    mMoving = true;
                }
                if (mMoving) {
                    // The translation is clamped to the range 0 to width: with width 300, a start
                    // of 0 and dx of -50 gives 0, and a start of 300 and dx of 80 gives 300.
                    mView.setTranslationX(Math.max(0, Math.min(width, mStartTranslation + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoving) {
                    // When the drag began at 0, passing one third pushes the view off: with width
                    // 300, a release at 120 goes to 300 and one at 90 returns to 0. Otherwise the
                    // view returns only when under two thirds, so from 300 a release at 150 goes
                    // to 0 and one at 250 stays at 300.
                    float target = mView.getTranslationX() > width / 3f && mStartTranslation == 0 ? width
                            : mView.getTranslationX() < width * 2 / 3f ? 0 : width;
                    mView.animate().translationX(target).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing the flag only here keeps isMoving true for the whole settle
                            // animation.
                            mMoving = false;
                        }
                    });
                }
                return true;
        }
        return false;
    }
}
