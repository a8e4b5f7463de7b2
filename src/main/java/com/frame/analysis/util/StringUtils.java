/*
 * Null-safe string tests: null and zero length both count as empty, and isNotEmpty is the
 * negation.
 */
package com.frame.analysis.util;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
