package com.frame.analysis.util;

import java.math.BigDecimal;

/**
 * Decimal text for analytics values: no exponent and no trailing zeros, so 1.50 gives "1.5",
 * 1e7 gives "10000000" and 2.0 gives "2".
 */
public class NumberUtils {

    public static String toString(Double value) {
        return value == null ? "" : plain(value.toString());
    }

    public static String toString(Float value) {
        return value == null ? "" : plain(value.toString());
    }

    private static String plain(String text) {
        if (text.equals("NaN") || text.contains("Infinity")) {
            return text;
        }
        return new BigDecimal(text).stripTrailingZeros().toPlainString();
    }
}
