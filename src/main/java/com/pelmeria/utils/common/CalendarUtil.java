/*
 * Date helpers that share one static locale, set through setLocale, for the calendars and date
 * formats they create. getDateToday cuts the current time back to midnight. The day-adding
 * overloads count from that midnight or from a given date, and isSameDay compares calendar days.
 */
package com.pelmeria.utils.common;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {
	private static Locale _locale = Locale.getDefault();

	private CalendarUtil() {
		// no instantiation
	}

	/**
	 * The locale used for day boundaries and formatting from now on.
	 */
	public static void setLocale(Locale locale) {
		// A null locale falls back to the device default, so _locale is never null.
		_locale = locale != null ? locale : Locale.getDefault();
	}

	/**
	 * Today at midnight.
	 */
	public static Date getDateToday() {
		Calendar calendar = Calendar.getInstance(_locale);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date getDateByAddingDays(int days) {
		return getDateByAddingDays(days, getDateToday());
	}

	public static Date getDateByAddingDays(int days, Date date) {
		Calendar calendar = Calendar.getInstance(_locale);
		calendar.setTime(date);
		// Adding to DAY_OF_YEAR rolls into the next year, so adding 1 to December 31 gives January
		// 1.
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return calendar.getTime();
	}

	public static boolean isSameDay(Date date1, Date date2) {
		Calendar c1 = Calendar.getInstance(_locale);
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance(_locale);
		c2.setTime(date2);
		// ERA and YEAR are compared as well, because DAY_OF_YEAR alone repeats every year.
		return c1.get(Calendar.ERA) == c2.get(Calendar.ERA)
				&& c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Formats the date in a {@link DateFormat} style (FULL 0, LONG 1, MEDIUM 2, SHORT 3).
	 */
	public static String getFormattedDate(int style, Date date) {
		return DateFormat.getDateInstance(style, _locale).format(date);
	}
}
