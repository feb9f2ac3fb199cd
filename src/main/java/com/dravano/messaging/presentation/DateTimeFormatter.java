package com.dravano.messaging.presentation;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date and time formats of the thread lists. Each call gives a new format, so callers on
 * different threads never share one.
 */
public class DateTimeFormatter {

    /**
     * The time of day in the device's 12 or 24 hour setting, e.g. "3:05 PM".
     */
    public static DateFormat getTimeFormat(Context context) {
        return android.text.format.DateFormat.getTimeFormat(context);
    }

    /**
     * e.g. "Tue, Mar 26".
     */
    public static DateFormat getDayWithDateFormat() {
        return new SimpleDateFormat("EEE, MMM d", Locale.getDefault());
    }

    /**
     * e.g. "Mar 26, 2019".
     */
    public static DateFormat getDayMonthYearFormat() {
        return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
    }

    /**
     * The locale's short date, e.g. "3/26/19".
     */
    public static DateFormat getShortDateFormat() {
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
    }
}
