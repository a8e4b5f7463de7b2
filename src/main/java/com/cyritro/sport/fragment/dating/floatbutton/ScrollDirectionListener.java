package com.cyritro.sport.fragment.dating.floatbutton;

/**
 * Told which way the list attached to a FloatingActionButton is scrolling.
 */
public interface ScrollDirectionListener {
	void onScrollDown();

	void onScrollUp();
}
