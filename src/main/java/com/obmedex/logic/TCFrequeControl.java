/*
 * A sliding-window limiter over a queue of the times of accepted triggers. canTrigger first drops
 * times older than the window, then accepts only while fewer than the count remain.
 */
package com.obmedex.logic;

import java.util.LinkedList;

/**
 * Lets at most a number of triggers through within a window of seconds.
 */
public class TCFrequeControl {
    private int mCounts = 1;
    private long mWindowMs = 1000;
    private final LinkedList<Long> mTimes = new LinkedList<>();

    public void init(int counts, int seconds) {
        mCounts = counts;
        mWindowMs = seconds * 1000L;
        mTimes.clear();
    }

    public boolean canTrigger() {
        long now = System.currentTimeMillis();
        // With init(3, 1), a fourth call within one second of the first is refused; refused calls
        // are not recorded.
        while (!mTimes.isEmpty() && now - mTimes.getFirst() >= mWindowMs) {
            mTimes.removeFirst();
        }
        if (mTimes.size() >= mCounts) {
            return false;
        }
        mTimes.addLast(now);
        return true;
    }
}
