package com.pelmeria.android.resources.time;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A point in time plus the UTC offset, in minutes, that applied at that moment; equality needs
 * both parts to match, while ordering uses only the timestamp.
 */
public class DateTime implements Comparable<DateTime> {

  /** The timestamp */
  @SerializableField(position = 0, type = 10)
  private long           _timestampMillis;

  /** The time zone offset in minutes */
  @SerializableField(position = 1, type = 3)
  private short          _timeZoneOffsetMin;

  /** Local calendar instance */
  private GregorianCalendar _calendar;

  /** Default Constructor */
  public DateTime() {
  }

  /**
   * @param timestampMillis The time stamp in milliseconds
   * @param timeZoneOffsetMin The time zone offset in minutes
   */
  public DateTime(final long timestampMillis, final short timeZoneOffsetMin) {
    _timestampMillis = timestampMillis;
    _timeZoneOffsetMin = timeZoneOffsetMin;
  }

  @Override
  public int compareTo(final DateTime o) {
    // Instants with different offsets but the same timestamp compare as 0 even though equals is
    // false.
    return Long.compare(getTimestampMillis(), o.getTimestampMillis());
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    final DateTime localDateTime = (DateTime) o;

    if (_timestampMillis != localDateTime._timestampMillis)
      return false;
    if (_timeZoneOffsetMin != localDateTime._timeZoneOffsetMin)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit timestamp into an int the way Long.hashCode does.
    int result = (int) (_timestampMillis ^ (_timestampMillis >>> 32));
    result = 31 * result + _timeZoneOffsetMin;
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(getTimestampMillis());
    final short timeZoneOffset = getTimeZoneOffsetM();
    // A zero offset adds no suffix; for example 1000 with offset -90 prints "1000-90min" and
    // offset 60 prints "1000+60min".
    if (timeZoneOffset < 0) {
      sb.append(timeZoneOffset);
      sb.append("min");
    } else if (timeZoneOffset > 0) {
      sb.append("+");
      sb.append(timeZoneOffset);
      sb.append("min");
    }
    return sb.toString();
  }

  //-------------------------------------------------------------------------
  // Static Construction
  //-------------------------------------------------------------------------

  /**
   * @return The local date time with current timestamp
   */
  public static DateTime now() {
    return of(System.currentTimeMillis());
  }

  /**
   * @param date The date
   * @return The local date time for the given date object
   */
  public static DateTime of(final Date date) {
    return of(date.getTime());
  }

  /**
   * @param cal The XMLGregorianCalendar
   * @return The local date time for the given gregorian calendar
   */
  public static DateTime of(final XMLGregorianCalendar cal) {
    return of(cal.toGregorianCalendar());
  }

  /**
   * @param calendar The calendar
   * @return The local date time for the given calendar with the configurations from the calendar
   *         instance
   */
  public static DateTime of(final Calendar calendar) {
    return of(calendar.getTimeInMillis(), calendar.getTimeZone());
  }

  /**
   * @param timestampMillis The timestamp
   * @return The local date time for the given milliseconds timestamp in the default timezone
   */
  public static DateTime of(final long timestampMillis) {
    return of(timestampMillis, TimeZone.getDefault());
  }

  /**
   * @param timestampMillis The timestamp
   * @param timeZone The timeZone
   * @return The local date time for the given milliseconds timestamp in the passed timezone
   */
  public static DateTime of(final long timestampMillis, final TimeZone timeZone) {
    // The offset is taken at this instant, so daylight saving time is reflected; for example
    // 7,200,000 ms becomes 120 minutes.
    final long lOffset = timeZone.getOffset(timestampMillis);
    final short timeZoneOffsetMin = (short) (int) TimeUnit.MILLISECONDS.toMinutes(lOffset);

    return new DateTime(timestampMillis, timeZoneOffsetMin);
  }

  /**
   * Returns a timezone for the current time offset
   * 
   * @param timeZoneOffset The offset in minutes
   * @return The timezone
   */
  private static TimeZone getTimeZone(final short timeZoneOffset) {
    String tzName = null;
    // Finds the zone IDs whose raw offset equals this value. Zones named "Etc" are preferred, then
    // the first match.
    final String[] zoneIds = TimeZone.getAvailableIDs((int) TimeUnit.MINUTES.toMillis(timeZoneOffset));
    for (final String zoneId : zoneIds) {
      if (zoneId.startsWith("Etc")) {
        tzName = zoneId;
        break;
      }
    }
    if (tzName == null && zoneIds.length > 0) {
      tzName = zoneIds[0];
    }
    // When no zone ID matches, a custom GMT ID is built; for example -330 gives hour 5 and min
    // 30, which formats as "GMT-05:30".
    if (tzName == null) {
      int hour = Math.abs(timeZoneOffset / 60);
      int min = Math.abs(timeZoneOffset % 60);
      final String sign = timeZoneOffset >= 0 ? "+" : "-";
      tzName = String.format("GMT%s%02d:%02d", sign, hour, min);
    }
    return TimeZone.getTimeZone(tzName);
  }

  //-------------------------------------------------------------------------
  // Accessors
  //-------------------------------------------------------------------------

  public TimeZone getTimeZone() {
    return getTimeZone(getTimeZoneOffsetM());
  }

  /**
   * @return the timeZoneOffset
   */
  public short getTimeZoneOffsetM() {
    return _timeZoneOffsetMin;
  }

  /**
   * @return the timestamp in millisecond
   */
  public long getTimestampMillis() {
    return _timestampMillis;
  }

  /**
   * @return true if time is zero
   */
  public boolean isTimeZero() {
    // Fields are read in the zone rebuilt from the stored offset, not in the device default zone.
    final Calendar cal = toCalendar();
    final int hour = cal.get(Calendar.HOUR_OF_DAY);
    final int min = cal.get(Calendar.MINUTE);
    final int sec = cal.get(Calendar.SECOND);
    final int millis = cal.get(Calendar.MILLISECOND);
    return hour == 0 && min == 0 && sec == 0 && millis == 0;
  }

  /**
   * @return convert to calendar
   */
  public GregorianCalendar toCalendar() {
    if (_calendar == null) {
      final GregorianCalendar gc = new GregorianCalendar();
      // The zone is chosen from the offset alone, so later daylight saving rules of that zone may
      // differ from the stored offset.
      gc.setTimeZone(getTimeZone(getTimeZoneOffsetM()));
      gc.setTimeInMillis(getTimestampMillis());
      _calendar = gc;
    }
    return _calendar;
  }

  /**
   * @return Date
   */
  public Date toDate() {
    final GregorianCalendar calendar = toCalendar();
    return calendar.getTime();
  }

  /**
   * Get a Date object of current time zone
   * 
   * @return local date
   */
  public Date toLocalDate() {
    final GregorianCalendar calendar = new GregorianCalendar();
    final long timeInMs = getTimestampMillis();
    // Shifts the instant so that a Date shown in the device zone carries the stored zone's
    // wall-clock time. For example, a stored offset of +60 on a device at 0 gives a time that is
    // 3,600,000 ms later.
    final long localTime = timeInMs + getTimeZoneOffsetM() * 60000L - calendar.getTimeZone()
                                                                              .getOffset(timeInMs);
    calendar.setTimeInMillis(localTime);
    return calendar.getTime();
  }
}
