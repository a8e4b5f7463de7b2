package com.galraria.csdn.shimiso.eim.util;

/**
 * Null-safe string checks; blanks count as empty.
 */
public class StringUtil {

	public static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean notEmpty(String s) {
		return !empty(s);
	}

	/** The string itself, or "" for null. */
	public static String doEmpty(String s) {
		return s == null ? "" : s;
	}
}
