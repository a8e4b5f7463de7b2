/*
 * Drives a countdown text from an end time. setTypeMills sets the end as now plus the given
 * milliseconds, picks the label and runs the first tick at once. Each tick redraws and posts the
 * next one a second later until time runs out, then calls the listener. Detaching removes the
 * pending tick, and format is shared with CountdownViewUseList.
 */
package com.cyritro.sport.ui.orderPerson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Flash-sale countdown: type 1 counts down to the end of a running sale, type 2 to its start.
 * Shows the time left as "距结束 01天02:03:04" and tells the listener when it reaches zero.
 */
public class CountDownView extends TextView {
    private long endAt;
    private String label;
    private OnFinishedListener listener;
    /**
     * Reposts itself while time is left; at zero or below it stops posting, leaves the last text
     * shown and calls the listener if one is set.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - System.currentTimeMillis();
            if (left > 0) {
                setText(label + format(left, true));
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onFinished(CountDownView.this);
            }
        }
    };

    public interface OnFinishedListener {
        void onFinished(CountDownView countDownView);
    }

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    public void setTypeMills(long mills, int type) {
        // Removing the pending tick first keeps a restart from running two chains at once.
        removeCallbacks(tick);
        endAt = System.currentTimeMillis() + mills;
        // Any type other than 1 gets the before-start label.
        label = type == 1 ? "距结束 " : "距开始 ";
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    static String format(long mills, boolean showDay) {
        long s = mills / 1000;
        // Example: 93784000 ms is 93784 s. With showDay that is 1 day plus 7384 s, shown as
        // 1天02:03:04. Without showDay the hours are not wrapped, giving 26:03:04. The day part
        // appears only from a full day up.
        String time = String.format("%02d:%02d:%02d", (showDay ? s % 86400 : s) / 3600, s % 3600 / 60, s % 60);
        return showDay && s >= 86400 ? s / 86400 + "天" + time : time;
    }
}
