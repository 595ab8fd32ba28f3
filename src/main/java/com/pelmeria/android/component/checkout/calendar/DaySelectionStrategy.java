package com.pelmeria.android.component.checkout.calendar;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Calendar;

/**
 * Marks this interface as the product type that implementations such as
 * TodayFutureWeekDaySelectionStrategy register under.
 */
@ProductId
public interface DaySelectionStrategy
{
   // Returns non-null if minimum date known.

   Calendar getFirstSelectableDate();

   // Returns non-null if maximum date known.

   Calendar getLastSelectableDate();

   /**
    * Implementations compare by calendar day, so the time of day in the argument does not decide
    * the result.
    */
   boolean isDateSelectable(Calendar date);
}
