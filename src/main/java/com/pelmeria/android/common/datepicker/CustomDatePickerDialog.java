/*
 * A date picker dialog bound to a DatePickerModel that keeps its OK button enabled only for dates
 * a DateValidator accepts. The Builder opens the dialog on the model's date, or on the model's
 * initial date when none is set. Its listener writes the confirmed date back into the model.
 * Pressing the negative button clears the model's date to null. Each date change runs the
 * validator again, and onCreate runs the check once for the starting date, so an invalid starting
 * date opens with OK disabled.
 */
package com.pelmeria.android.common.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import com.pelmeria.android.App;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CustomDatePickerDialog extends DatePickerDialog {
	
	private DateValidator _dateValidator;	
	private DatePickerModel _datePickerModel;
	
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	public static class Builder {
		
		private Context _context;
		private DatePickerModel	_datePickerModel;
		private DateValidator _dateValidator;
		private OnCancelListener	_onCancelListener;
		
		public Builder(Context context) {
			_context = context;
		}
		
		/**
		 * A model must be set before build is called, and the model's date or its initial date
		 * must be non-null.
		 */
		public CustomDatePickerDialog build() {
			
			Calendar calendar = _datePickerModel.getDate();
			if (calendar == null) calendar = _datePickerModel.getInitialDate();
			
			final int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, like the DatePicker month, so it is passed on
			// unchanged; March gives 2.
			final int month = calendar.get(Calendar.MONTH);
			final int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
			
			// The parameters here shadow the final fields above, so the model receives the date
			// the user confirmed, not the starting date.
			DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
					GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);					
					_datePickerModel.setDate(cal);
				}
				
			};
			
			CustomDatePickerDialog dialog = new CustomDatePickerDialog(_context, listener, _dateValidator, _datePickerModel, year, month,
					day_of_month);
			
			if (_onCancelListener != null) {
				dialog.setOnCancelListener(_onCancelListener);
			}
			
			return dialog;
		}
		
		public DatePickerModel getDatePickerModel() {
			return _datePickerModel;
		}
		
		public DateValidator getDateValidator() { 
			return _dateValidator;
		}
		
		public void setDatePickerModel(DatePickerModel datePickerModel) {
			_datePickerModel = datePickerModel;
		}
		
		public void setDateValidator(DateValidator dateValidator) {
			_dateValidator = dateValidator;
		}
		
		public void setOnCancelListener(OnCancelListener onCancelListener) {
			_onCancelListener = onCancelListener;
		}
	}
	
	public CustomDatePickerDialog(Context context, OnDateSetListener listener, DateValidator dateValidator, DatePickerModel datePickerModel, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
		_dateValidator = dateValidator;
		_datePickerModel = datePickerModel;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// super.onClick runs first, so the positive button still delivers the date through the
		// listener. For the negative button, the model's date is cleared afterwards.
		super.onClick(dialog, which);
		
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			// the user clicks the Negative button
			_datePickerModel.setDate(null);
		}
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    	
    	GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
    	if (LOG_DEBUG) Log.d("IFXShop", "onDateChanged: " + calendar);
  
		// With no validator, every date counts as valid and OK stays enabled.
		if (_dateValidator != null && !_dateValidator.isValid(calendar)) {
			if (LOG_DEBUG) Log.d("IFXShop", "not valid, disable button");
			getButton(DatePickerDialog.BUTTON_POSITIVE).setEnabled(false);
		} else {
			if (LOG_DEBUG) Log.d("IFXShop", "valid, enable button");
			getButton(DatePickerDialog.BUTTON_POSITIVE).setEnabled(true);
		}
    	
    	// The button state is updated before the superclass handles the change.
    	super.onDateChanged(view, year, monthOfYear, dayOfMonth);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getButton returns null until the dialog is created, so the first validation must come
		// after super.onCreate.
		DatePicker datePicker = getDatePicker();
		onDateChanged(getDatePicker(), datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
	}
}
