/*
 * A FrameLayout with only the two constructors it needs to be created from code and from layout
 * XML.
 */
package com.galraria.csdn.shimiso.eim.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Title bar container of the chat screens.
 */
public class HeaderLayout extends FrameLayout {

	public HeaderLayout(Context context) {
		super(context);
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
