/*
 * Formats dates for display with cached DateFormat instances and returns null for a null date. The
 * formats that take a Context follow Localization.getLocale(). Each of their getters first calls
 * initWithLocale, which clears the locale-bound caches when that locale differs from the last one
 * seen, and then builds its format lazily. The numeric variant without a Context follows the JVM
 * default locale instead and keeps its own cache and locale field.
 */
package com.pelmeria.android.util;

import android.content.Context;

import com.pelmeria.android.service.localization.Localization;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    /**
     * _defaultLocale tracks Locale.getDefault() for the default-locale numeric format. _locale
     * tracks Localization.getLocale() for the other formats.
     */
    private static Locale _defaultLocale;
    private static Locale _locale;

    private static DateFormat _dateAndTimeFormat;
    private static DateFormat _dateAndTimeFormatNumeric;
    /**
     * initWithLocale does not clear this one. It has its own check against _defaultLocale.
     */
    private static DateFormat _dateAndTimeFormatNumericDefault;

    private static DateFormat _dateFormat;
    private static DateFormat _dateFormatLong;


    private DateUtil() {
    }


    /**
     * Long date style with no time part.
     */
    public static String formatDate(Context context, Date date) {
        if (date == null) {
            // Return null
            return null;
        }
        return getDateFormat(context).format(date);
    }

    public static String formatDateAndTime(Context context, Date date) {
        if (date == null) {
            // Return null
            return null;
        }
        return getDateAndTimeFormat(context).format(date);
    }

    public static String formatDateAndTimeNumeric(Context context, Date date) {
        if (date == null) {
            return null;
        }
        return getDateAndTimeFormatNumeric(context).format(date);
    }

    /**
     * Uses the device default locale rather than Localization and needs no Context.
     */
    public static String formatDateAndTimeNumeric(Date date) {
        if (date == null) {
            return null;
        }
        return getDateAndTimeFormatNumeric().format(date);
    }

    public static String formatDateLong(Context context, Date date) {
        if (date == null) {
            // Return null
            return null;
        }
        return getDateFormatLong(context).format(date);
    }


    private static DateFormat getDateAndTimeFormat(Context context) {
        final Locale locale = Localization.getLocale();
        initWithLocale(locale);
        // Always create a new one
        _dateAndTimeFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
        return _dateAndTimeFormat;
    }

    private static DateFormat getDateAndTimeFormatNumeric(Context context) {
        final Locale locale = Localization.getLocale();
        initWithLocale(locale);
        // Built once per Localization locale. A locale change makes initWithLocale null it, so the
        // next call rebuilds it with short date and time styles.
        if (_dateAndTimeFormatNumeric == null) {
            // Create new one
            _dateAndTimeFormatNumeric = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        }
        return _dateAndTimeFormatNumeric;
    }

    private static DateFormat getDateAndTimeFormatNumeric() {
        Locale defaultLocale = Locale.getDefault();
        // Rebuilt when missing or when the default locale has changed since the last build. equals
        // against a null _defaultLocale is false, so the first call always builds.
        if (_dateAndTimeFormatNumericDefault == null || !defaultLocale.equals(_defaultLocale)) {
            _dateAndTimeFormatNumericDefault = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, defaultLocale);
            _defaultLocale = defaultLocale;
        }
        return _dateAndTimeFormatNumericDefault;
    }


    private static DateFormat getDateFormat(Context context) {
        final Locale locale = Localization.getLocale();
        initWithLocale(locale);
        if (_dateFormat == null) {
            // Create new one
            _dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
        }
        return _dateFormat;
    }

    private static DateFormat getDateFormatLong(Context context) {
        final Locale locale = Localization.getLocale();
        // Calls initWithLocale, so a locale change resets this cached format.
        initWithLocale(locale);
        if (_dateFormatLong == null) {
            // Create new one
            _dateFormatLong = DateFormat.getDateInstance(DateFormat.LONG, locale);
        }
        return _dateFormatLong;
    }


    /**
     * Locales are compared with equals, so a new but equal Locale object keeps the caches. The
     * first call always resets, because _locale starts as null.
     */
    private static void initWithLocale(Locale newLocale) {
        if (!newLocale.equals(_locale)) {
            // Locale changed, reset dateformats
            _dateAndTimeFormat = null;
            _dateFormat = null;
            _dateAndTimeFormatNumeric = null;
            _dateFormatLong = null;

            // Set new Locale
            _locale = newLocale;
        }
    }
}
