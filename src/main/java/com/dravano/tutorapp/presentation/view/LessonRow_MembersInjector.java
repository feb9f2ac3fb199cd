/*
 * Fills the four DateFormat fields of a LessonRow from providers. injectMembers requests one value
 * from each provider per call and assigns the time, medium date, medium date with year and short
 * date formats in that order, through static inject methods that can also set a single field
 * alone. All four providers have the same type, so only their position in the constructor and
 * create tells them apart, and a swapped argument would compile and fill the wrong field.
 */
package com.dravano.tutorapp.presentation.view;

import dagger.MembersInjector;

import java.text.DateFormat;

import javax.inject.Provider;

public final class LessonRow_MembersInjector implements MembersInjector<LessonRow> {
  private final Provider<DateFormat> timeFormatProvider;

  private final Provider<DateFormat> dateMediumFormatProvider;

  private final Provider<DateFormat> dateMediumFormatWithYearProvider;

  private final Provider<DateFormat> dateShortFormatProvider;

  /**
   * Only keeps the providers; values are requested later, at each injectMembers call.
   */
  public LessonRow_MembersInjector(
      Provider<DateFormat> timeFormatProvider,
      Provider<DateFormat> dateMediumFormatProvider,
      Provider<DateFormat> dateMediumFormatWithYearProvider,
      Provider<DateFormat> dateShortFormatProvider) {
    this.timeFormatProvider = timeFormatProvider;
    this.dateMediumFormatProvider = dateMediumFormatProvider;
    this.dateMediumFormatWithYearProvider = dateMediumFormatWithYearProvider;
    this.dateShortFormatProvider = dateShortFormatProvider;
  }

  public static MembersInjector<LessonRow> create(
      Provider<DateFormat> timeFormatProvider,
      Provider<DateFormat> dateMediumFormatProvider,
      Provider<DateFormat> dateMediumFormatWithYearProvider,
      Provider<DateFormat> dateShortFormatProvider) {
    return new LessonRow_MembersInjector(
        timeFormatProvider,
        dateMediumFormatProvider,
        dateMediumFormatWithYearProvider,
        dateShortFormatProvider);
  }

  /**
   * Each call fetches values from the providers again; whether they are new objects depends on the
   * bindings behind them.
   */
  @Override
  public void injectMembers(LessonRow instance) {
    injectTimeFormat(instance, timeFormatProvider.get());
    injectDateMediumFormat(instance, dateMediumFormatProvider.get());
    injectDateMediumFormatWithYear(instance, dateMediumFormatWithYearProvider.get());
    injectDateShortFormat(instance, dateShortFormatProvider.get());
  }

  public static void injectTimeFormat(LessonRow instance, DateFormat timeFormat) {
    instance.timeFormat = timeFormat;
  }

  public static void injectDateMediumFormat(LessonRow instance, DateFormat dateMediumFormat) {
    instance.dateMediumFormat = dateMediumFormat;
  }

  public static void injectDateMediumFormatWithYear(
      LessonRow instance, DateFormat dateMediumFormatWithYear) {
    instance.dateMediumFormatWithYear = dateMediumFormatWithYear;
  }

  public static void injectDateShortFormat(LessonRow instance, DateFormat dateShortFormat) {
    instance.dateShortFormat = dateShortFormat;
  }
}
