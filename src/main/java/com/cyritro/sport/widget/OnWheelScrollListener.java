package com.cyritro.sport.widget;

/**
 * Wheel scrolled listener interface.
 * 
 * The onScrollingStarted() method is called when user starts scrolling wheel.
 * The onScrollingFinished() method is called when user stops scrolling wheel.
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚轮开始的时候调用
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling is finished
	 */
	void onScrollingFinished(WheelView wheel);
}
