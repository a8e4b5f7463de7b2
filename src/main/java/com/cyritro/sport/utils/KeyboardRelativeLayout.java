/*
 * A RelativeLayout that builds its own KeyboardHelper in every constructor and forwards listener
 * registration to it. It calls the helper's init after each layout pass.
 */
package com.cyritro.sport.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardRelativeLayout extends RelativeLayout{
	private KeyboardHelper mHelper;
	public KeyboardRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mHelper = new KeyboardHelper(this);
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHelper = new KeyboardHelper(this);
	}

	public KeyboardRelativeLayout(Context context) {
		super(context);
		mHelper = new KeyboardHelper(this);
	}
	
	public void setOnKeyboardStateListener(OnKeyboardStateChangeListener listener) {
		mHelper.setOnKeyboardStateListener(listener);
	}
	
	public KeyboardHelper getKeyBoardHelper() {
		return mHelper;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs on every layout pass, not only the first, and after super, so the children already
		// have their positions.
		mHelper.init();
	}
	
}
