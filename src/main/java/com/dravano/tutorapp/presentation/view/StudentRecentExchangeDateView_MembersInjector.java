/*
 * Sets the two DateFormat fields of a StudentRecentExchangeDateView from two providers, fetching
 * one value from each per injectMembers call: the this-year format first, then the different-year
 * format.
 */
package com.dravano.tutorapp.presentation.view;

import dagger.MembersInjector;

import java.text.DateFormat;

import javax.inject.Provider;

public final class StudentRecentExchangeDateView_MembersInjector implements MembersInjector<StudentRecentExchangeDateView> {
  private final Provider<DateFormat> lastDateThisYearDateFormatProvider;

  private final Provider<DateFormat> lastDateDiffYearDateFormatProvider;

  /**
   * Both parameters are of type DateFormat, so passing them in the wrong order still compiles but
   * swaps the two formats in the view. The this-year provider must come first, both here and in
   * create.
   */
  public StudentRecentExchangeDateView_MembersInjector(
      Provider<DateFormat> lastDateThisYearDateFormatProvider,
      Provider<DateFormat> lastDateDiffYearDateFormatProvider) {
    this.lastDateThisYearDateFormatProvider = lastDateThisYearDateFormatProvider;
    this.lastDateDiffYearDateFormatProvider = lastDateDiffYearDateFormatProvider;
  }

  public static MembersInjector<StudentRecentExchangeDateView> create(
      Provider<DateFormat> lastDateThisYearDateFormatProvider,
      Provider<DateFormat> lastDateDiffYearDateFormatProvider) {
    return new StudentRecentExchangeDateView_MembersInjector(lastDateThisYearDateFormatProvider, lastDateDiffYearDateFormatProvider);
  }

  @Override
  public void injectMembers(StudentRecentExchangeDateView instance) {
    injectLastDateThisYearDateFormat(instance, lastDateThisYearDateFormatProvider.get());
    injectLastDateDiffYearDateFormat(instance, lastDateDiffYearDateFormatProvider.get());
  }

  /**
   * These static setters each assign one field and can be used without a provider.
   */
  public static void injectLastDateThisYearDateFormat(StudentRecentExchangeDateView instance,
      DateFormat lastDateThisYearDateFormat) {
    instance.lastDateThisYearDateFormat = lastDateThisYearDateFormat;
  }

  public static void injectLastDateDiffYearDateFormat(StudentRecentExchangeDateView instance,
      DateFormat lastDateDiffYearDateFormat) {
    instance.lastDateDiffYearDateFormat = lastDateDiffYearDateFormat;
  }
}
