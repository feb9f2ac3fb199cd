/*
 * Dagger module that supplies number and date formatters. Each one is bound to its own qualifier
 * annotation, so several NumberFormat or DateFormat bindings can exist side by side. The methods
 * carry no scope annotation, and each call builds a new formatter. The formats that show a time
 * read the device's 24-hour setting from the Context when they are created, so a formatter made
 * before the user changes that setting keeps the old style.
 */
package com.dravano.tutorapp.presentation;

import android.content.Context;

import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.annotations.NeedsCurrencyWithoutCents;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.annotations.NeedsHours;
import com.dravano.tutorapp.application.annotations.NeedsLongDate;
import com.dravano.tutorapp.application.annotations.NeedsLongDateWithTime;
import com.dravano.tutorapp.application.annotations.NeedsLongDateWithTimeAndYear;
import com.dravano.tutorapp.application.annotations.NeedsMediumDate;
import com.dravano.tutorapp.application.annotations.NeedsMediumDateWithYear;
import com.dravano.tutorapp.application.annotations.NeedsRating;
import com.dravano.tutorapp.application.annotations.NeedsResponseRate;
import com.dravano.tutorapp.application.annotations.NeedsRfc3339;
import com.dravano.tutorapp.application.annotations.NeedsShortDate;
import com.dravano.tutorapp.application.annotations.NeedsShortDateWithYear;
import com.dravano.tutorapp.application.annotations.NeedsTime;

import dagger.Provides;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Provides common number and date formatters.
 */
@dagger.Module
public final class FormatterModule {
    @NeedsCurrency
    @Provides
    public NumberFormat provideCurrencyFormatter() {
        // The US locale gives the dollar sign and comma grouping. For example, 1234.5 formats as
        // $1,234.50.
        return DecimalFormat.getCurrencyInstance(Locale.US);
    }

    @NeedsCurrencyWithoutCents
    @Provides
    public NumberFormat provideCurrencyWithoutCentsFormatter() {
        NumberFormat format = DecimalFormat.getCurrencyInstance(Locale.US);
        // Drops the cents. Under the default HALF_EVEN rounding, 1234.5 becomes $1,234 and 1234.51
        // becomes $1,235.
        format.setMaximumFractionDigits(0);
        return format;
    }

    @NeedsDistance
    @Provides
    public NumberFormat provideDistanceFormatter() {
        // Uses the default locale, so the decimal separator follows the device. For example, 2
        // gives 2.0 and 12.34 gives 12.3.
        return new DecimalFormat("0.0");
    }

    @NeedsShortDate
    @Provides
    public DateFormat providesShortDateFormatter() {
        // Gives the abbreviated month and the day without padding, and no year.
        return new SimpleDateFormat("MMM d", Locale.US);
    }

    @NeedsShortDateWithYear
    @Provides
    public DateFormat providesShortDateWithYearFormatter() {
        return new SimpleDateFormat("MMM d, yyyy", Locale.US);
    }

    @NeedsMediumDate
    @Provides
    public DateFormat providesMediumDateFormatter() {
        return new SimpleDateFormat("EEE, MMM d", Locale.US);
    }

    @NeedsMediumDateWithYear
    @Provides
    public DateFormat providesMediumDateWithYearFormatter() {
        return new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US);
    }

    @NeedsLongDate
    @Provides
    public DateFormat providesLongDateFormatter() {
        return new SimpleDateFormat("MMMM d, yyyy", Locale.US);
    }

    @NeedsLongDateWithTime
    @Provides
    public DateFormat provideLongDateWithTimeFormatting(Context context) {
        // Picks 24-hour HH:mm or 12-hour h:mm with AM/PM from the device setting, and both end
        // with the short zone name. No time zone is set, so the default one applies.
        return android.text.format.DateFormat.is24HourFormat(context)
                ? new SimpleDateFormat("EEE, MMM d 'at' HH:mm zzz", Locale.US)
                : new SimpleDateFormat("EEE, MMM d 'at' h:mm a zzz", Locale.US);
    }

    @NeedsLongDateWithTimeAndYear
    @Provides
    public DateFormat provideLongDateWithTimeAndYearFormatting(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context)
                ? new SimpleDateFormat("EEE, MMM d, yyyy 'at' HH:mm zzz", Locale.US)
                : new SimpleDateFormat("EEE, MMM d, yyyy 'at' h:mm a zzz", Locale.US);
    }

    @NeedsTime
    @Provides
    public DateFormat providesTimeFormatter(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context)
                ? new SimpleDateFormat("HH:mm", Locale.US)
                : new SimpleDateFormat("h:mm a", Locale.US);
    }

    @NeedsRfc3339
    @Provides
    public DateFormat providesRfc3339Formatter() {
        // Locale.US keeps the digits ASCII. The output is UTC without a zone suffix; the server
        // reads a time without a zone as UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        // Without this line the default zone would apply, and the unmarked timestamp would be off
        // by the device's offset from UTC.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter;
    }

    @NeedsHours
    @Provides
    public NumberFormat providesHoursFormatting() {
        // Shows at least one fraction digit and at most two. For example, 1 gives 1.0, 1.25 gives
        // 1.25 and 1.256 gives 1.26.
        return new DecimalFormat("#0.0#");
    }

    @NeedsRating
    @Provides
    public NumberFormat providesRatingFormatting() {
        NumberFormat format = new DecimalFormat("0.0");
        // Uses HALF_UP instead of the default HALF_EVEN, so 4.25 shows as 4.3 rather than 4.2.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    @NeedsResponseRate
    @Provides
    public NumberFormat providesResponseRateFormatting() {
        // The percent pattern multiplies the value by 100. For example, 0.9875 gives 98.8% and 0.5
        // gives 50.0%.
        NumberFormat format = new DecimalFormat("0.0%");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
