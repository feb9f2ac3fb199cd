/*
 * Fills the two DateFormat fields of EmailUserRecentExchangeDateView from two providers.
 * injectMembers asks each provider once per call and hands the value to the matching static
 * setter. The static setters assign the view's fields directly, which relies on those fields being
 * non-private and in the same package. create builds the same object as the constructor.
 */
package com.dravano.tutorapp.presentation.view;

import dagger.MembersInjector;

import java.text.DateFormat;

import javax.inject.Provider;

public final class EmailUserRecentExchangeDateView_MembersInjector
    implements MembersInjector<EmailUserRecentExchangeDateView> {
  private final Provider<DateFormat> lastDateThisYearDateFormatProvider;

  private final Provider<DateFormat> lastDateDiffYearDateFormatProvider;

  public EmailUserRecentExchangeDateView_MembersInjector(
      Provider<DateFormat> lastDateThisYearDateFormatProvider,
      Provider<DateFormat> lastDateDiffYearDateFormatProvider) {
    this.lastDateThisYearDateFormatProvider = lastDateThisYearDateFormatProvider;
    this.lastDateDiffYearDateFormatProvider = lastDateDiffYearDateFormatProvider;
  }

  public static MembersInjector<EmailUserRecentExchangeDateView> create(
      Provider<DateFormat> lastDateThisYearDateFormatProvider,
      Provider<DateFormat> lastDateDiffYearDateFormatProvider) {
    return new EmailUserRecentExchangeDateView_MembersInjector(
        lastDateThisYearDateFormatProvider, lastDateDiffYearDateFormatProvider);
  }

  @Override
  public void injectMembers(EmailUserRecentExchangeDateView instance) {
    // The two fields are independent, so the order of these calls has no effect on the result.
    injectLastDateThisYearDateFormat(instance, lastDateThisYearDateFormatProvider.get());
    injectLastDateDiffYearDateFormat(instance, lastDateDiffYearDateFormatProvider.get());
  }

  /**
   * Usable without a provider, for example to set a format by hand.
   */
  public static void injectLastDateThisYearDateFormat(EmailUserRecentExchangeDateView instance,
      DateFormat lastDateThisYearDateFormat) {
    instance.lastDateThisYearDateFormat = lastDateThisYearDateFormat;
  }

  public static void injectLastDateDiffYearDateFormat(EmailUserRecentExchangeDateView instance,
      DateFormat lastDateDiffYearDateFormat) {
    instance.lastDateDiffYearDateFormat = lastDateDiffYearDateFormat;
  }
}
