/*
 * A GridView that measures itself at the full height of all its rows, and drops move gestures so
 * that it never scrolls on its own.
 */
package com.cyritro.sport.fragment.dating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// it can hold. AT_MOST with that size lets every row be measured.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST);
		
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are reported as handled without reaching the grid, so only taps and other
		// events get through.
		return ev.getAction() == MotionEvent.ACTION_MOVE ? true : super.dispatchTouchEvent(ev);
	}
}
