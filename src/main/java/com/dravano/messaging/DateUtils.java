/*
 * Small static date helpers for message display and sync. They cover picking a format by calendar
 * year, same-day and same-year checks, recency and expiry tests against the clock, and parsing a
 * signed "hh:mm" offset into milliseconds; every calendar check uses the device's default time
 * zone.
 */
package com.dravano.messaging;

import android.text.TextUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils
{
    public static String formatDate(DateFormat todayFormat, DateFormat otherDayFormat, Date now, Date date)
    {
        // Sanitize inputs.
        if (todayFormat == null || otherDayFormat == null || now == null || date == null) return "";

        // The first format is chosen whenever both dates share a calendar year, not only the same
        // day; for example, 2 January and 30 December of one year both use todayFormat.
        if(DateUtils.isSameYear(now, date))
        {
            return todayFormat.format(date);
        }
        else
        {
            return otherDayFormat.format(date);
        }
    }

    public static boolean sameDay(Date nowDate, Date itemDate)
    {
        if (nowDate == null || itemDate == null) return false;

        Calendar itemCal = Calendar.getInstance();
        itemCal.setTime(nowDate);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(itemDate);

        // Both year and day-of-year must match, because day-of-year alone repeats every year.
        return  itemCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
                itemCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isThisYear(Date date)
    {
        if (date == null) return false;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Calendar now = Calendar.getInstance();

        return  cal.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }

    public static boolean isSameYear(Date firstDate, Date secondDate)
    {
        if(firstDate == null || secondDate == null) return false;

        Calendar itemCal = Calendar.getInstance();
        itemCal.setTime(secondDate);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(firstDate);

        return itemCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR);
    }

    public static boolean isMostRecent(Date lastCreatedDate, Date candidateDate)
    {
        // A null date counts as the epoch (time 0), so a non-null candidate is never older than a
        // null last date; equal times count as most recent.
        if (lastCreatedDate == null && candidateDate == null) return false;
        long time = lastCreatedDate == null ? 0 : lastCreatedDate.getTime();
        long itemTime = candidateDate == null ? 0 : candidateDate.getTime();
        return time >= itemTime;
    }

    /**
     * Return true if date has expired, aka not in the future.
     */
    public static boolean hasDateExpired(Date date)
    {
        Date now = new Date();
        // A date exactly equal to the current millisecond counts as expired, and a null date
        // throws here.
        return date.getTime() - now.getTime() <= 0;
    }

    /**
     * Convert a timezone time offset string in the following form {-10:30, 00:00, 10:30} to change in milliseconds
     */
    public static long getUtcOffsetFromString(String offset)
    {
        if (TextUtils.isEmpty(offset)) return 0;

        // The input must contain a colon with numeric parts on both sides, otherwise indexing or
        // parsing throws.
        String[] offsets = offset.split(":");
        final int hoursDelta = Integer.valueOf(offsets[0]);
        final int minutesDelta = Integer.valueOf(offsets[1]);
        // Worked example: "-10:30" gives hoursDelta -10 and minutesDelta 30, so offsetMs is
        // 36,000,000 + 1,800,000 = 37,800,000; the sign from the hours is reapplied below to give
        // -37,800,000.
        long offsetMs = TimeUnit.HOURS.toMillis(Math.abs(hoursDelta)) + TimeUnit.MINUTES.toMillis(minutesDelta);
        return hoursDelta < 0
                ? offsetMs * -1L
                : offsetMs;
    }
}
