/*
 * Compares, formats and parses dates, and reads UTC offsets from strings and time zones. Every
 * Calendar here comes from Calendar.getInstance(), so year and day comparisons use the device's
 * default time zone. Most methods answer a null input with false, 0 or an empty string instead of
 * throwing.
 */
package com.dravano.tutorapp.application.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dravano.api.tutor.model.Tutor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DateUtils {

    /**
     * Returns "" if any argument is null. Otherwise it picks the format by comparing calendar
     * years, with the reference "today" supplied by the caller instead of read from the clock.
     */
    public static String formatDate(DateFormat sameYearFormat, DateFormat otherYearFormat, Date todayDate, Date dateToFormat) {
        if (sameYearFormat == null || otherYearFormat == null || todayDate == null || dateToFormat == null) {
            return "";
        }
        if (isSameYear(todayDate, dateToFormat)) {
            return sameYearFormat.format(dateToFormat);
        } else {
            return otherYearFormat.format(dateToFormat);
        }
    }

    /**
     * Year and day-of-year are compared together, because day-of-year alone would match the same
     * day number in different years.
     */
    public static boolean sameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The current year is read from a fresh Calendar at each call.
     */
    public static boolean isThisYear(Date date) {
        if (date == null) {
            return false;
        }
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);

        Calendar currentCal = Calendar.getInstance();

        return dateCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR);
    }

    private static boolean isSameYear(Date todayDate, Date dateToFormat) {
        if (todayDate == null || dateToFormat == null) {
            return false;
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(dateToFormat);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(todayDate);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * A null date counts as 0 ms, so any date at or after the epoch beats a null one, and equal
     * times return true. Example: date1 null and date2 at 1000 ms gives 0 - 1000 = -1000, so the
     * result is false.
     */
    public static boolean isMostRecent(Date date1, Date date2) {
        if (date1 == null && date2 == null) {
            return false;
        } else {
            long lhs = date1 == null ? 0 : date1.getTime();
            long rhs = date2 == null ? 0 : date2.getTime();

            // positive means that lhs is more recent than rhs.
            long diff = lhs - rhs;
            return diff >= 0;
        }
    }

    /**
     * A date equal to now counts as expired; date must be non-null.
     */
    public static boolean hasDateExpired(Date date) {
        Date now = new Date();
        long difference = date.getTime() - now.getTime();
        return difference <= 0;
    }

    /**
     * Parses "H:MM" with an optional minus on the hour. Example: "-05:30" gives hour -5 and mins
     * 30, so 5 h + 30 min = 19,800,000 ms, negated to -19,800,000.
     */
    public static long getUtcOffsetFromString(String offsetString) {
        if (TextUtils.isEmpty(offsetString)) {
            return 0;
        }

        String[] split = offsetString.split(":");
        // Integer.valueOf throws NumberFormatException when a part is not numeric.
        int hour = Integer.valueOf(split[0]);
        int mins = Integer.valueOf(split[1]);

        long utcOffsetMillis = TimeUnit.HOURS.toMillis(Math.abs(hour)) + TimeUnit.MINUTES.toMillis(mins);
        return hour < 0 ? utcOffsetMillis * -1 : utcOffsetMillis;
    }

    /**
     * Returns whole hours, not milliseconds. The raw offset and the DST savings are each truncated
     * to hours before they are added, so a zone at -5 h raw with 1 h of savings returns -4 while
     * daylight time is in effect. An unknown zone name makes TimeZone.getTimeZone fall back to
     * GMT, which gives 0.
     */
    public static long getCurrentTzOffsetForTutor(@Nullable Tutor tutor) {
        TimeZone timeZone;

        if (tutor != null && tutor.getTimeZoneName() != null) {
            timeZone = TimeZone.getTimeZone(tutor.getTimeZoneName());
        } else {
            timeZone = TimeZone.getDefault();
        }

        // Daylight status is checked for the current instant, so the result can change over the
        // year.
        boolean inDaylightTime = timeZone.inDaylightTime(new Date());
        return TimeUnit.MILLISECONDS.toHours(timeZone.getRawOffset())
                + (inDaylightTime ? TimeUnit.MILLISECONDS.toHours(timeZone.getDSTSavings()) : 0);
    }

    /**
     * Re-formats a date string from one pattern to another, both in Locale.US. Returns "" when
     * parsing fails.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed;
        String outputDate = "";

        // SimpleDateFormat instances are not thread-safe; building them on each call means no
        // instance is shared between threads.
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.US);
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.US);

        try {
            parsed = df_input.parse(inputDate);
            if (parsed != null) {
                outputDate = df_output.format(parsed);
            }

        } catch (ParseException e) {
            Timber.d("ParseException - dateFormat");
        }
        return outputDate;
    }
}
