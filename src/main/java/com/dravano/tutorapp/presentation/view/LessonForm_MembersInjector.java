/*
 * Sets six injected fields of a LessonForm: four DateFormat values, one NumberFormat and a
 * UserManager. The constructor and create take the providers in a fixed order, and injectMembers
 * reads each provider once per call and passes the value to the matching static inject method. The
 * four DateFormat providers share a type and differ only by position, so an argument placed in the
 * wrong slot would compile and quietly fill the wrong field.
 */
package com.dravano.tutorapp.presentation.view;

import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import java.text.DateFormat;
import java.text.NumberFormat;

import javax.inject.Provider;

public final class LessonForm_MembersInjector implements MembersInjector<LessonForm> {
  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<DateFormat> dateFormatWithYearProvider;

  private final Provider<DateFormat> timeFormatProvider;

  private final Provider<DateFormat> rfc3339FormatProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Stores the providers only; no value is requested until injectMembers runs.
   */
  public LessonForm_MembersInjector(
      Provider<DateFormat> dateFormatProvider,
      Provider<DateFormat> dateFormatWithYearProvider,
      Provider<DateFormat> timeFormatProvider,
      Provider<DateFormat> rfc3339FormatProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<UserManager> userManagerProvider) {
    this.dateFormatProvider = dateFormatProvider;
    this.dateFormatWithYearProvider = dateFormatWithYearProvider;
    this.timeFormatProvider = timeFormatProvider;
    this.rfc3339FormatProvider = rfc3339FormatProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Static factory taking the same parameter order as the constructor.
   */
  public static MembersInjector<LessonForm> create(
      Provider<DateFormat> dateFormatProvider,
      Provider<DateFormat> dateFormatWithYearProvider,
      Provider<DateFormat> timeFormatProvider,
      Provider<DateFormat> rfc3339FormatProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<UserManager> userManagerProvider) {
    return new LessonForm_MembersInjector(
        dateFormatProvider,
        dateFormatWithYearProvider,
        timeFormatProvider,
        rfc3339FormatProvider,
        currencyFormatProvider,
        userManagerProvider);
  }

  /**
   * Values are fetched and assigned in declaration order: date, date with year, time, RFC 3339,
   * currency, then user manager.
   */
  @Override
  public void injectMembers(LessonForm instance) {
    injectDateFormat(instance, dateFormatProvider.get());
    injectDateFormatWithYear(instance, dateFormatWithYearProvider.get());
    injectTimeFormat(instance, timeFormatProvider.get());
    injectRfc3339Format(instance, rfc3339FormatProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Each static inject method writes one field and can be called on its own to set that field
   * without touching the others.
   */
  public static void injectDateFormat(LessonForm instance, DateFormat dateFormat) {
    instance.dateFormat = dateFormat;
  }

  public static void injectDateFormatWithYear(
      LessonForm instance, DateFormat dateFormatWithYear) {
    instance.dateFormatWithYear = dateFormatWithYear;
  }

  public static void injectTimeFormat(LessonForm instance, DateFormat timeFormat) {
    instance.timeFormat = timeFormat;
  }

  public static void injectRfc3339Format(LessonForm instance, DateFormat rfc3339Format) {
    instance.rfc3339Format = rfc3339Format;
  }

  public static void injectCurrencyFormat(LessonForm instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }

  public static void injectUserManager(LessonForm instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
