package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * The date a {@link CustomDatePickerDialog} edits: the chosen date (null when none or cleared) and
 * the date the dialog opens on when none is chosen.
 */
public interface DatePickerModel {

	Calendar getDate();

	Calendar getInitialDate();

	/**
	 * A null date clears the choice; getDate then returns null.
	 */
	void setDate(Calendar date);
}
