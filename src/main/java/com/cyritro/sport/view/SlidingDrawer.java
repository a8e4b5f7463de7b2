package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sliding drawer; OnDrawerScrollListener is the contract of screens following its drag.
 */
public class SlidingDrawer extends android.widget.SlidingDrawer {

    public interface OnDrawerScrollListener {
        void onPreScrollStarted();

        void onScrollStarted();

        void onScroll(boolean valid);

        void onScrollEnded();
    }

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
