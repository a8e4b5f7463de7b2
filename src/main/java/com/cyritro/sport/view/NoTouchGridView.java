/*
 * Lays out a grid at its full content height and ignores all touches, so it can sit inside a
 * scrolling parent.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoTouchGridView extends GridView {

	public NoTouchGridView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure at full content height so the grid never scrolls
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
	}

	/**
	 * Returning false means neither the grid nor its items handle touches.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}
}
