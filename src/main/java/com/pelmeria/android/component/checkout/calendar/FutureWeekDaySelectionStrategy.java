/*
 * Allows weekdays from tomorrow onward with no upper bound. The constructor fixes the start of
 * tomorrow once, so the lower bound does not move if the object outlives the day. isDateSelectable
 * rejects dates before that instant unless CalendarUtil.isSameDay accepts them, then rejects
 * Saturdays and Sundays.
 */
package com.pelmeria.android.component.checkout.calendar;

import com.pelmeria.utils.common.CalendarUtil;

import java.util.Calendar;

/**
 * Allows selecting any days in week starting from next day.
 * Weekend days are excluded.
 */
public class FutureWeekDaySelectionStrategy implements DaySelectionStrategy
{
   private final Calendar _tomorrow;

   public FutureWeekDaySelectionStrategy()
   {
      final Calendar calendar = Calendar.getInstance();

      calendar.add(Calendar.DAY_OF_YEAR, 1); // Add one to date.

      // Reset time.
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

      // Hour, minute and second are zeroed by the set call above; milliseconds are left as they
      // were.
      _tomorrow = calendar;
   }

   public Calendar getFirstSelectableDate()
   {
      return _tomorrow;
   }
   
   public boolean isDateSelectable(final Calendar date)
   {
      // A date earlier than _tomorrow still goes on to the weekday check when isSameDay accepts
      // it.
      if (date.compareTo(_tomorrow) < 0 && !CalendarUtil.isSameDay(date.getTime(), _tomorrow.getTime()))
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
    * Null tells callers there is no latest selectable date.
    */
   public Calendar getLastSelectableDate()
   {
      return null;
   }
}
