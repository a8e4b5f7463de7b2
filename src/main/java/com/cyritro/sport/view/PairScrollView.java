/*
 * Lays every child out at exactly this view's size, one under another. The container scrolls
 * between scrollY 0 (the first child) and the second child's top. Interception takes a drag only
 * when the child in view cannot scroll further that way. onTouchEvent then moves the container
 * with the finger, clamped to that range. On release, a Scroller animates to whichever child is
 * more than half shown. scrollToFirstView and scrollToSecondView start the same animation from
 * code.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two full-height children stacked (a web page over its comment list). A drag past the end of the
 * first child, or past the top of the second, moves the pair; on release it settles on one child.
 */
public class PairScrollView extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private float downY, lastY;
    private boolean dragging;

    public PairScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // The size is used whatever the spec mode, so the second child starts exactly one full
            // height below the first.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    /**
     * The second child's top is also the largest scroll offset; with fewer than two children it is
     * 0, which pins every scroll to the top.
     */
    private int secondTop() {
        return getChildCount() > 1 ? getChildAt(1).getTop() : 0;
    }

    public void scrollToFirstView() {
        smoothScrollTo(0);
    }

    public void scrollToSecondView() {
        smoothScrollTo(secondTop());
    }

    private void smoothScrollTo(int y) {
        // Aborting first lets a new target replace a running animation from the current position.
        scroller.abortAnimation();
        // startScroll takes a distance, not a target: going from scrollY 300 to 1200 passes dy
        // 900.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY());
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's next position and asks for another frame until the
        // animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 1) {
            float dy = ev.getY() - downY;
            // Any offset above the second child's top counts as the first child, including partway
            // through a transition.
            boolean onFirst = getScrollY() < secondTop();
            // Dragging up (dy < 0) takes over only when the first child can no longer scroll down.
            // Dragging down takes over only when the second child is already at its top. Both
            // require movement past the touch slop.
            if (Math.abs(dy) > touchSlop && (onFirst && dy < 0 && !getChildAt(0).canScrollVertically(1)
                    || !onFirst && dy > 0 && !getChildAt(1).canScrollVertically(-1))) {
                dragging = true;
                // Resetting lastY here keeps the slop distance from making the content jump.
                lastY = ev.getY();
            }
        }
        // Once true, later events of this gesture go to onTouchEvent instead of the children until
        // the next down resets it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down 20 px lowers scrollY by 20, showing more of the first
                // child.
                int y = getScrollY() - (int) (ev.getY() - lastY);
                scrollTo(0, Math.max(0, Math.min(secondTop(), y)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Settles at the halfway point. With the second top at 1200, release at 700 goes
                // to 1200 and release at 500 goes back to 0.
                smoothScrollTo(getScrollY() > secondTop() / 2 ? secondTop() : 0);
                return true;
            default:
                // Consuming every action, including a down no child took, keeps the rest of the
                // gesture coming here.
                return true;
        }
    }
}
