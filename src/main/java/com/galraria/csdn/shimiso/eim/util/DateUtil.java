package com.galraria.csdn.shimiso.eim.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

	/** The calendar's time in the given SimpleDateFormat pattern. */
	public static String date2Str(Calendar calendar, String format) {
		return new SimpleDateFormat(format).format(calendar.getTime());
	}
}
