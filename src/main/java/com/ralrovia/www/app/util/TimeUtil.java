/*
 * Formats dates with the Chinese locale and appends a weekday name to dates written as yyyy-MM-dd.
 */
package com.ralrovia.www.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the pull-down headers and the order screens.
 */
public class TimeUtil {

	private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	public static String parseDateToString(Date date, String pattern) {
		// A new formatter is made on each call, so no formatter instance is shared between
		// threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * A delivery date with its weekday: "2016-05-20" gives "2016-05-20 周五". Text that does not
	 * start with a yyyy-MM-dd date is returned unchanged, null as "".
	 */
	public static String getWeekDate(String date) {
		if (date == null) {
			return "";
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			// Strict parsing refuses out-of-range fields such as 2016-02-30 instead of rolling
			// them over.
			format.setLenient(false);
			Date d = format.parse(date.trim());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			// DAY_OF_WEEK runs from 1 for Sunday to 7, hence the minus one into the Sunday-first
			// table. parse stops at the end of the date, so trailing text is kept in the result.
			return date.trim() + " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return date;
		}
	}
}
