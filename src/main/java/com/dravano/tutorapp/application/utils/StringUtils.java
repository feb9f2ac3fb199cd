/*
 * Provides text helpers for whitespace, word counts, initials, title casing, email checks and URL
 * span swaps. It also turns millisecond spans into localized plural text through the app's plurals
 * resources. All methods are static and keep no state; the duration formatters need a Context only
 * to reach Resources.
 */
package com.dravano.tutorapp.application.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;

import com.dravano.tutorapp.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * This class is a collection of static utilities that make common String validations easy.
 */
public class StringUtils {


    /**
     * This method is used to ensure a string has only single spaces in between words
     *
     * @param s string to trim to single space.
     * @return the single space string.
     */
    public static String ensureSingleSpaces(String s) {
        // Only ASCII spaces collapse; tabs and newlines stay. Example: "  a   b " becomes "a b".
        return s.replaceAll(" +", " ").trim();
    }

    /**
     * This method counts the words in a string.
     *
     * @param s the string to count words in.
     * @return the number of whitespace-separated words, 0 for a blank string.
     */
    public static int minWordsRequired(String s) {
        // Trimming first stops leading whitespace from producing an empty first token in split.
        String trimmed = s.trim();
        if (trimmed.isEmpty()) {
            return 0;
        }
        return trimmed.split("\\s+").length; // separate string around spaces
    }

    @Deprecated
    public static String capitalizeFirstLetter(String s) {
        if (s == null || s.equals("")) {
            return "";
        }
        // Only the first character changes; the rest keeps its case.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }


    public static String formatDuration(Context context, long millis) {
        Resources res = context.getResources();

        // Takes off days, then hours, then minutes, subtracting each from millis; leftover seconds
        // are dropped. Example: 90,061,000 ms is 1 day (86,400,000), leaving 3,661,000, which is 1
        // hour, leaving 61,000, which is 1 minute, so the day, hour and minute plurals for 1, 1
        // and 1 are joined.
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);

        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);

        String formattedDuration = "";

        // Each nonzero part adds a leading space; the final trim removes the first one.
        if (days != 0L) {
            formattedDuration += " " + res.getQuantityString(R.plurals.duration_days, (int) days, days);
        }

        if (hours != 0L) {
            formattedDuration += " " + res.getQuantityString(R.plurals.duration_hours, (int) hours, hours);
        }

        if (minutes != 0L) {
            formattedDuration += " " + res.getQuantityString(R.plurals.duration_minutes, (int) minutes, minutes);
        }

        // Below one minute every part is zero, so the zero-minutes plural is returned instead of
        // an empty string.
        if (days == 0L && hours == 0L && minutes == 0L) {
            return res.getQuantityString(R.plurals.duration_minutes, (int) minutes, minutes);
        }

        return formattedDuration.trim();
    }


    /**
     * Uses the largest unit the value reaches and rounds to the nearest whole by adding half a
     * unit before dividing. Example: 5,400,000 ms (90 min) is under a week but at least an hour,
     * so (5,400,000 + 1,800,000) / 3,600,000 = 2 hours. Days are not a unit, so anything from one
     * hour to one week is reported in hours.
     */
    public static CharSequence formatFuzzyDuration(Context context, long millis) {
        // One week is 168 hours.
        long weeks = TimeUnit.HOURS.toMillis(168);
        long hours = TimeUnit.HOURS.toMillis(1);
        long minutes = TimeUnit.MINUTES.toMillis(1);
        long seconds = TimeUnit.SECONDS.toMillis(1);

        Resources res = context.getResources();

        if (millis >= weeks) {
            int numWeeks = (int) ((millis + weeks / 2) / weeks);
            return res.getQuantityString(R.plurals.duration_weeks, numWeeks, numWeeks);
        } else if (millis >= hours) {
            int numHours = (int) ((millis + hours / 2) / hours);
            return res.getQuantityString(R.plurals.duration_hours, numHours, numHours);
        } else if (millis >= minutes) {
            int numMinutes = (int) ((millis + minutes / 2) / minutes);
            return res.getQuantityString(R.plurals.duration_minutes, numMinutes, numMinutes);
        } else {
            int numSeconds = (int) ((millis + seconds / 2) / seconds);
            return res.getQuantityString(R.plurals.duration_seconds, numSeconds, numSeconds);
        }
    }

    /**
     * See #formatFuzzyDuration(Context, long)
     */
    public static CharSequence formatFuzzyDuration(Context context, Date startDate, Date endDate) {
        // Unlike the other overload, this one truncates instead of rounding, counts months as 30
        // days and years as 360 days. Example: 45 days is at least 30 and below 360, so 45 / 30
        // gives 1 month.
        long millisDiff = endDate.getTime() - startDate.getTime();

        long hours = TimeUnit.HOURS.toMillis(1);
        long days = TimeUnit.DAYS.toMillis(1);
        long months = TimeUnit.DAYS.toMillis(30);
        long years = months * 12;

        Resources res = context.getResources();

        // A negative difference, where endDate comes before startDate, also takes this branch.
        if (millisDiff < hours) {
            return res.getString(R.string.relative_time_less_than_hour_ago);
        } else if (millisDiff < days) {
            int numHours = (int) ((millisDiff / hours));
            return res.getQuantityString(R.plurals.relative_time_duration_hours, numHours, numHours);
        } else if (millisDiff < months) {
            int numDays = (int) ((millisDiff / days));
            return res.getQuantityString(R.plurals.relative_time_duration_days, numDays, numDays);
        } else if (millisDiff < years) {
            int numMonths = (int) ((millisDiff / months));
            return res.getQuantityString(R.plurals.relative_time_duration_months, numMonths, numMonths);
        } else {
            // From 360 days on, the platform's relative time text is used, with hour resolution
            // and abbreviated month names.
            return android.text.format.DateUtils.getRelativeTimeSpanString(startDate.getTime(), endDate.getTime(),
                    android.text.format.DateUtils.HOUR_IN_MILLIS, android.text.format.DateUtils.FORMAT_ABBREV_MONTH);
        }
    }


    /**
     * Rips out URLSpans with the given URL and replaces them with your own custom span.
     *
     * @param fullText  The string that contains URLSpans.
     * @param oldSpan   The URL of the spans that you want to replace.
     * @param phoneSpan The replacement span.
     * @return The modified text.
     */
    public static Spanned replaceURLSpan(CharSequence fullText, CharSequence oldSpan, Object phoneSpan) {
        // Works on a copy, so fullText keeps its spans and only the returned text holds the
        // replacements.
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        URLSpan[] spans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        for (int i = 0; i < spans.length; i++) {
            URLSpan span = spans[i];
            // String.equals only matches another String, so oldSpan must be a String with the same
            // characters; other CharSequence types never match.
            if (span.getURL().equals(oldSpan)) {
                int start = ssb.getSpanStart(span);
                int end = ssb.getSpanEnd(span);

                ssb.removeSpan(span);

                // INCLUSIVE_INCLUSIVE makes the new span widen when text is inserted at either
                // edge.
                ssb.setSpan(phoneSpan, start, end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * Returns null for null or empty input, otherwise the first characters of up to maxLength
     * space-separated words. Example: "Ada  Lovelace Byron" with maxLength 2 gives "AL", because
     * the empty token from the double space is skipped.
     */
    public static String getInitials(String fullName, int maxLength) {
        if (TextUtils.isEmpty(fullName))
            return null;

        String[] names = fullName.trim().split(" ");
        StringBuilder initials = new StringBuilder();

        try {
            for (String name : names) {
                if (initials.length() >= maxLength) {
                    break;
                }

                if (!TextUtils.isEmpty(name)) {
                    initials.append(name.charAt(0));
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error getting initials for: " + fullName);
        }

        return initials.toString();
    }


    /**
     * Returns the text before the first space, or the whole string when it has none; a leading
     * space gives "".
     */
    public static String getFirstWord(String str) {
        return str.indexOf(' ') > -1 ? str.substring(0, str.indexOf(' ')) : str;
    }

    /**
     * Uppercases the first character of each space-separated token and leaves the rest as is.
     * Empty tokens from repeated spaces come back as extra spaces, but a leading space empties the
     * first token and the result is "".
     */
    public static String getNameTitleCased(String str) {
        if (TextUtils.isEmpty(str))
            return str;

        String[] names = str.split(" ");
        // An all-space string such as "   " splits to an empty array, because split drops trailing
        // empty strings.
        if (names.length == 0)
            return "";

        StringBuilder titleCased = new StringBuilder();

        if (names[0].length() > 0) {
            for (int i = 0; i < names.length; i++) {
                if (i > 0)
                    titleCased.append(" ");

                if (names[i].length() > 0)
                    titleCased.append(Character.toUpperCase(names[i].charAt(0)));
                if (names[i].length() > 1)
                    titleCased.append(names[i].subSequence(1, names[i].length()).toString());
            }
        }

        return titleCased.toString();
    }

    public static boolean isValidEmail(CharSequence charSequence) {
        // Null or empty is false; otherwise the whole text must match the platform's email
        // pattern.
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    public static String ensureStringNotNull(String string) {
        return string == null ? "" : string;
    }
}
