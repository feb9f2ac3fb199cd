/*
 * Dagger members injector for StudentAboutSectionView: it holds a DateFormat provider and, on each
 * injectMembers call, fetches one value and writes it into the view's timeFormat field.
 */
package com.dravano.tutorapp.presentation.view.panel;

import dagger.MembersInjector;

import java.text.DateFormat;

import javax.inject.Provider;

public final class StudentAboutSectionView_MembersInjector implements MembersInjector<StudentAboutSectionView> {
  private final Provider<DateFormat> timeFormatProvider;

  public StudentAboutSectionView_MembersInjector(Provider<DateFormat> timeFormatProvider) {
    this.timeFormatProvider = timeFormatProvider;
  }

  public static MembersInjector<StudentAboutSectionView> create(
      Provider<DateFormat> timeFormatProvider) {
    return new StudentAboutSectionView_MembersInjector(timeFormatProvider);
  }

  @Override
  public void injectMembers(StudentAboutSectionView instance) {
    // A new get() runs on every injection, so whether views share one DateFormat depends on the
    // provider's scope.
    injectTimeFormat(instance, timeFormatProvider.get());
  }

  public static void injectTimeFormat(StudentAboutSectionView instance, DateFormat timeFormat) {
    instance.timeFormat = timeFormat;
  }
}
