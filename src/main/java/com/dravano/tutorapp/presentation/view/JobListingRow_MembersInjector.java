/*
 * Fills the three injected format fields of a JobListingRow from providers. injectMembers asks
 * each provider for a value and assigns the date, distance and currency formats in that order,
 * while the static inject methods each set one field directly. The two NumberFormat providers
 * differ only by position, so swapping the distance and currency arguments in the constructor or
 * create would compile and silently swap the fields.
 */
package com.dravano.tutorapp.presentation.view;

import dagger.MembersInjector;

import java.text.DateFormat;
import java.text.NumberFormat;

import javax.inject.Provider;

public final class JobListingRow_MembersInjector implements MembersInjector<JobListingRow> {
  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<NumberFormat> distanceFormatProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  public JobListingRow_MembersInjector(
      Provider<DateFormat> dateFormatProvider,
      Provider<NumberFormat> distanceFormatProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    this.dateFormatProvider = dateFormatProvider;
    this.distanceFormatProvider = distanceFormatProvider;
    this.currencyFormatProvider = currencyFormatProvider;
  }

  public static MembersInjector<JobListingRow> create(
      Provider<DateFormat> dateFormatProvider,
      Provider<NumberFormat> distanceFormatProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    return new JobListingRow_MembersInjector(
        dateFormatProvider, distanceFormatProvider, currencyFormatProvider);
  }

  /**
   * get() is called on each provider at every injection, so each row receives whatever the binding
   * returns at that moment.
   */
  @Override
  public void injectMembers(JobListingRow instance) {
    injectDateFormat(instance, dateFormatProvider.get());
    injectDistanceFormat(instance, distanceFormatProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }

  public static void injectDateFormat(JobListingRow instance, DateFormat dateFormat) {
    instance.dateFormat = dateFormat;
  }

  public static void injectDistanceFormat(JobListingRow instance, NumberFormat distanceFormat) {
    instance.distanceFormat = distanceFormat;
  }

  public static void injectCurrencyFormat(JobListingRow instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }
}
