/*
 * Runs the same ticking scheme as CountDownView, without a label. start sets the end time and runs
 * the first tick at once, and each tick posts the next a second later. At zero it calls onEnd on
 * the listener. showDay is read on every tick, so changing it shows within a second.
 */
package com.cyritro.sport.ui.orderPerson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown for a list row (time left to pay an order), with or without a day field.
 */
public class CountdownViewUseList extends TextView {
    private long endAt;
    private boolean showDay;
    private OnCountdownEndListener listener;
    /**
     * Formats through CountDownView.format; at zero it stops reposting, and the last text stays
     * until setmText or a new start.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - System.currentTimeMillis();
            if (left > 0) {
                setText(CountDownView.format(left, showDay));
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onEnd(CountdownViewUseList.this);
            }
        }
    };

    public interface OnCountdownEndListener {
        void onEnd(CountdownViewUseList cv);
    }

    public CountdownViewUseList(Context context) {
        super(context);
    }

    public CountdownViewUseList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    public void setShowDayView(boolean showDay) {
        this.showDay = showDay;
    }

    /** Stops the countdown and shows the text instead. */
    public void setmText(String text) {
        // The pending tick must go, or it would overwrite this text a second later.
        removeCallbacks(tick);
        setText(text);
    }

    public void start(long mills) {
        // Clears any pending tick so restarting never leaves two chains updating this view.
        removeCallbacks(tick);
        endAt = System.currentTimeMillis() + mills;
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking once the view leaves the window; nothing here restarts it on reattach.
        removeCallbacks(tick);
    }
}
