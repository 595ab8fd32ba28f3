package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * Decides which dates a {@link CustomDatePickerDialog} accepts; for others its confirm button is
 * disabled.
 */
public interface DateValidator {

	boolean isValid(Calendar date);
}
