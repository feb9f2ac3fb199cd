/*
 * Builds display text: a fuzzy "time ago" phrase, a thread-list timestamp, and name initials. Both
 * date helpers measure date2 minus date1 against fixed spans. A month is counted as 30 days and a
 * year as 12 such months, or 360 days.
 */
package com.dravano.messaging;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dravano.messaging.presentation.DateTimeFormatter;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class StringUtils {

  public static CharSequence formatFuzzyDuration(Context context, Date date1, Date date2) {
    long diff = date2.getTime() - date1.getTime();
    long oneHour = TimeUnit.HOURS.toMillis(1);
    long oneDay = TimeUnit.DAYS.toMillis(1);
    long oneMonth = TimeUnit.DAYS.toMillis(30);
    // 12 × 30 days gives 360 days, not a calendar year.
    long oneYear = oneMonth * 12;

    Resources resources = context.getResources();
    // A negative difference, where date2 is before date1, also falls into this first branch.
    if (diff < oneHour) {
      return resources.getString(R.string.wm_relative_time_less_than_hour_ago);
    } else if (diff < oneDay) {
      // Integer division truncates, so 5 hours 59 minutes shows as 5 hours.
      int duration = (int) (diff / oneHour);
      return resources.getQuantityString(R.plurals.wm_relative_time_duration_hours, duration, duration);
    } else if (diff < oneMonth) {
      int duration = (int) (diff / oneDay);
      return resources.getQuantityString(R.plurals.wm_relative_time_duration_days, duration, duration);
    } else if (diff < oneYear) {
      int duration = (int) (diff / oneMonth);
      return resources.getQuantityString(R.plurals.wm_relative_time_duration_months, duration, duration);
    } else {
      // Spans of 360 days or more fall back to Android's relative span text at hour resolution.
      return DateUtils.getRelativeTimeSpanString(date1.getTime(), date2.getTime(), DateUtils.HOUR_IN_MILLIS, 262144);
    }
  }

  public static CharSequence formatConversationThreadsTime(Context context, Date date1, Date date2) {
    long diff = date2.getTime() - date1.getTime();

    long oneDay = TimeUnit.DAYS.toMillis(1);
    long oneMonth = TimeUnit.DAYS.toMillis(30);
    long oneYear = oneMonth * 12;

    DateFormat timeFormatter = DateTimeFormatter.getTimeFormat(context);
    String time1 = timeFormatter.format(date1);
    String date1Str = DateTimeFormatter.getDayWithDateFormat().format(date1);
    String date2Str = DateTimeFormatter.getDayWithDateFormat().format(date2);
    String date1YearStr = DateTimeFormatter.getDayMonthYearFormat().format(date1);

    boolean sameDate = date1Str.equals(date2Str);
    // Under a day on the same calendar day, only the time is shown. Under a day across midnight,
    // the day and date are shown.
    if (diff < oneDay && sameDate) {
      return time1;
    } else if (diff < oneDay && !sameDate) {
      return date1Str;
    } else if (diff > oneDay && diff < oneYear) {
      return date1Str;
    } else if (diff > oneYear) {
      return date1YearStr;
    } else {
      // Reached only when diff is exactly one day or exactly 360 days, because both comparisons
      // above are strict.
      return DateUtils.getRelativeTimeSpanString(date1.getTime(), date2.getTime(), DateUtils.HOUR_IN_MILLIS, 262144);
    }
  }

  /**
   * Returns null for a null or empty name. Otherwise it takes the first letter of each
   * space-separated word, up to maxLimit letters. "Ana  Maria Lopez" with limit 2 gives "AM",
   * because the empty piece between the double spaces is skipped. A name of only spaces gives "".
   * A maxLimit of 0 or less still returns one letter.
   */
  public static String getInitials(String name, int maxLimit) {
    if(TextUtils.isEmpty(name))
      return null;
    String[] nameParts = name.trim().split(" ");
    StringBuilder initials = new StringBuilder();
    try {
      for (String part : nameParts) {
        if (!TextUtils.isEmpty(part))
          initials.append(part.charAt(0));
        if (initials.length() >= maxLimit)
          break;
      }
    } catch(Exception e) {
      Timber.e(e, "Error getting initials for: " + name);
    }
    return initials.toString();
  }
}
