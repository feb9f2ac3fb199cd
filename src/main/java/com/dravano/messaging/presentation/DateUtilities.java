package com.dravano.messaging.presentation;

import com.dravano.messaging.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Comparisons of message times in the default time zone. A null date never matches.
 */
public class DateUtilities {

    public static boolean sameDay(Date first, Date second) {
        return DateUtils.sameDay(first, second);
    }

    /**
     * True when both dates fall in the same minute of the same hour of the day; callers check the
     * day with sameDay.
     */
    public static boolean sameMinute(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar firstCal = Calendar.getInstance();
        firstCal.setTime(first);
        Calendar secondCal = Calendar.getInstance();
        secondCal.setTime(second);
        return firstCal.get(Calendar.HOUR_OF_DAY) == secondCal.get(Calendar.HOUR_OF_DAY)
                && firstCal.get(Calendar.MINUTE) == secondCal.get(Calendar.MINUTE);
    }
}
