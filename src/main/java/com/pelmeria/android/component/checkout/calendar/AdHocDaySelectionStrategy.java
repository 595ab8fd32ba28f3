/*
 * Decides which days can be picked from a fixed list of dates by comparing each date's text under
 * the default locale's date format, so the time of day is ignored in lookups. The constructor
 * formats every given date into a list and records the earliest and latest instants as Calendars,
 * which stay null for an empty list. isDateSelectable formats the queried Calendar the same way
 * and searches that list.
 */
package com.pelmeria.android.component.checkout.calendar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Allows selecting any of a finite set of dates.
 */
public class AdHocDaySelectionStrategy implements DaySelectionStrategy
{
   /**
    * Default-style date format of the default locale; two instants that print the same text count
    * as the same day.
    */
   private static DateFormat FORMAT = DateFormat.getDateInstance();

   /**
    * Duplicate dates are stored twice, which does not change the result of contains.
    */
   private final List<String> _selectableDates = new ArrayList<String>();

   private final Calendar _firstSelectableDate;
   private final Calendar _lastSelectableDate;

   public AdHocDaySelectionStrategy(final List<Date> selectableDates)
   {
      // Check shortcuts.

      if (selectableDates.isEmpty())
      {
         // With no dates the bounds are null, which the interface reads as an unknown minimum and
         // maximum.
         _firstSelectableDate = null;
         _lastSelectableDate = null;
      }
      else
      {
         // Store formatted dates to enable quick search
         // and track the earliest and latest date.

         long first = Long.MAX_VALUE;
         // These sentinels are always replaced, since this branch runs only when the list has at
         // least one date.
         long last = Long.MIN_VALUE;

         for (final Date date : selectableDates)
         {
            final long millis = date.getTime();

            _selectableDates.add(formatDate(date));
            first = Math.min(millis, first);
            last = Math.max(millis, last);
         }

         // Bounds keep the exact instants, time included: dates at 14:30 on one day and 09:00 two
         // days later give those times.
         _firstSelectableDate = calendarFromTimeMillis(first);
         _lastSelectableDate = calendarFromTimeMillis(last);
      }
   }

   public Calendar getFirstSelectableDate()
   {
      return _firstSelectableDate;
   }
   
   public Calendar getLastSelectableDate()
   {
      return _lastSelectableDate;
   }

   public boolean isDateSelectable(final Calendar date)
   {
      final String formattedDate = formatCalendar(date);

      return _selectableDates.contains(formattedDate);
   }

   private String formatCalendar(final Calendar calendar)
   {
      return formatDate(calendar.getTime());
   }

   private String formatDate(final Date date)
   {
      return FORMAT.format(date);
   }

   private Calendar calendarFromTimeMillis(final long time)
   {
      final Calendar calendar = Calendar.getInstance();
      
      calendar.setTimeInMillis(time);
      
      return calendar;
   }
}
