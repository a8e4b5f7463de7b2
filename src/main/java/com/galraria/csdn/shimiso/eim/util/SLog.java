/*
 * Wraps android.util.Log; String.valueOf turns a null message into the text "null" before it is
 * logged.
 */
package com.galraria.csdn.shimiso.eim.util;

import android.util.Log;

/**
 * Log of the chat package.
 */
public class SLog {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
