package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.localization.Localization;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CalendarUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Groups dates by calendar day, the latest day first: the group id is the negated day number
 * (days since 1 January 1970 in local time), so ascending ids put newer days on top. Dates
 * without a value go into one last group. Titles are "Today", "Yesterday" or the date.
 */
public class DateGrouper {

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
    private static final int GROUP_NO_DATE = Integer.MAX_VALUE;

    public Integer getGroupId(DateTime date) {
        if (date == null) {
            return GROUP_NO_DATE;
        }
        // Negating makes newer days sort first: day 19001 gives -19001, which is below -19000 for
        // the day before. Null dates get Integer.MAX_VALUE and sort last.
        return -dayNumber(date.toLocalDate());
    }

    public String getTitle(Context context, int groupId) {
        if (groupId == GROUP_NO_DATE) {
            return context.getString(R.string.resource_unavailable_placeholder);
        }
        CalendarUtil.setLocale(Localization.getLocale());
        Date day = dateOfDay(-groupId);
        if (CalendarUtil.isSameDay(day, CalendarUtil.getDateToday())) {
            return context.getString(R.string.today);
        }
        if (CalendarUtil.isSameDay(day, CalendarUtil.getDateByAddingDays(-1))) {
            return context.getString(R.string.yesterday);
        }
        return CalendarUtil.getFormattedDate(1, day);
    }

    private static int dayNumber(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds the zone and DST offsets so that floorDiv counts local days. At UTC+1, 23:30 UTC on
        // 1 January 1970 is 24.5 hours local, which is day 1. floorDiv also keeps dates before
        // 1970 on the right day.
        long localMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(localMillis, MILLIS_PER_DAY);
    }

    private static Date dateOfDay(int dayNumber) {
        Calendar utc = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        // MILLIS_PER_DAY is a long, so the product is computed in long and cannot overflow int.
        utc.setTimeInMillis(dayNumber * MILLIS_PER_DAY);
        Calendar local = Calendar.getInstance();
        // clear() drops the current time's milliseconds, so only the date and noon remain set.
        local.clear();
        // Reads the day in UTC to get back the local calendar date, then builds it at local noon.
        // This keeps the today and yesterday comparisons clear of midnight and DST shifts.
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
        return local.getTime();
    }
}
