/*
 * Allows weekdays from today onward with no upper bound, and is registered through @Product under
 * the "commerce" path as the DaySelectionStrategy product. The start of today is fixed once in the
 * constructor. isDateSelectable rejects earlier dates that CalendarUtil.isSameDay does not match,
 * then rejects Saturdays and Sundays.
 */
package com.pelmeria.android.component.checkout.calendar;

import com.pelmeria.utils.common.CalendarUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Calendar;

/**
 * Allows selecting any days in week starting from today.
 * Weekend days are excluded.
 */
@Product(path = "commerce", productId = DaySelectionStrategy.class)
public class TodayFutureWeekDaySelectionStrategy implements DaySelectionStrategy
{
   private final Calendar _today;

   public TodayFutureWeekDaySelectionStrategy()
   {
      final Calendar calendar = Calendar.getInstance();
      // Zeroes hour, minute and second; milliseconds keep their current value.
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

      _today = calendar;
   }

   public Calendar getFirstSelectableDate()
   {
      return _today;
   }
   
   public boolean isDateSelectable(final Calendar date)
   {
      // Earlier times on a day that isSameDay matches are not rejected here.
      if (date.compareTo(_today) < 0 && !CalendarUtil.isSameDay(date.getTime(), _today.getTime()))
      {
         return false;
      }

      return isWeekDay(date);
   }

   private boolean isWeekDay(final Calendar date)
   {
      final int day = date.get(Calendar.DAY_OF_WEEK);
      final boolean isSaturday = day == Calendar.SATURDAY;
      final boolean isSunday = day == Calendar.SUNDAY;

      return !isSaturday && !isSunday;
   }
   
   /**
    * No upper bound on selectable dates.
    */
   public Calendar getLastSelectableDate()
   {
      return null;
   }
}
