/*
 * Sets the currencyFormat field of JobApplicationsAdapter from a Provider. create wraps the
 * provider, and injectMembers takes one value from it per call and passes that value to
 * injectCurrencyFormat, which writes the package-visible field directly.
 */
package com.dravano.tutorapp.presentation.adapter;

import dagger.MembersInjector;

import java.text.NumberFormat;

import javax.inject.Provider;

public final class JobApplicationsAdapter_MembersInjector implements MembersInjector<JobApplicationsAdapter> {
  private final Provider<NumberFormat> currencyFormatProvider;

  public JobApplicationsAdapter_MembersInjector(Provider<NumberFormat> currencyFormatProvider) {
    this.currencyFormatProvider = currencyFormatProvider;
  }

  public static MembersInjector<JobApplicationsAdapter> create(
      Provider<NumberFormat> currencyFormatProvider) {
    return new JobApplicationsAdapter_MembersInjector(currencyFormatProvider);
  }

  @Override
  public void injectMembers(JobApplicationsAdapter instance) {
    // get() is called on each injection, so each adapter receives whatever the provider yields at
    // that moment.
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }

  public static void injectCurrencyFormat(JobApplicationsAdapter instance,
      NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }
}
