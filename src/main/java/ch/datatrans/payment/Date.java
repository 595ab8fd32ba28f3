/*
 * Normalizes a date into one fixed text form: the string constructor parses input with a primary
 * pattern and falls back to a second one, and both constructors store the result through
 * setFormatted, which always formats with that second pattern.
 */
package ch.datatrans.payment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import net.valdelia.Guards;

/**
 * The payment service requires a specific format for Date instances therefore
 * the Date class provides the input date in a specific way.
 */
public class Date {

	private static final String[] strings = { "nwc6}N", "h5 Z9/{=E)!RHpY](|$g-xZ)wiX", "4^wn|u", "P~hLp{" };

	private String formatted;

	public Date(String input) {
		Guards.checkNotNull(input, strings[3]);
		SimpleDateFormat format = new SimpleDateFormat(strings[0]);
		try {
			setFormatted(format.parse(input));
		} catch (ParseException e1) {
			// The fallback is the output pattern itself, so text already in stored form is
			// accepted; if both parses fail, IllegalArgumentException is thrown.
			format = new SimpleDateFormat(strings[2]);
			try {
				setFormatted(format.parse(input));
			} catch (ParseException e2) {
				throw new IllegalArgumentException(strings[1]);
			}
		}
	}

	protected String getFormatted() {
		return formatted;
	}

	private void setFormatted(java.util.Date date) {
		formatted = new SimpleDateFormat(strings[2]).format(date);
	}

	public Date(int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Calendar months are zero-based, so month 3 (March) becomes 2.
		calendar.set(Calendar.MONTH, monthOfYear - 1);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		setFormatted(calendar.getTime());
	}
}
