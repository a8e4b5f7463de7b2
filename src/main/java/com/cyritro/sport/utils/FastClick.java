package com.cyritro.sport.utils;

/**
 * Drops repeated taps: true when the previous accepted tap was less than 500 ms ago.
 */
public class FastClick {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
