/*
 * Maps match type codes 1 to 5 to league names; any other code returns the same name as code 2.
 */
package com.cyritro.sport.utils;

public class MatchTypeNameUtils {
	public static String getName(int type) {
		if (type == 1) {
			return "足协杯";
		} else if (type == 2) {
			return "中超";
		} else if (type == 3) {
			return "中甲";
		} else if (type == 4) {
			return "乙级";
		} else if (type == 5) {
			return "丙级";
		}
		return "中超";
	}
}
