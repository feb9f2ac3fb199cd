/*
 * Sets the injected DateFormat on a LessonRepeatDialog under the Dagger MembersInjector contract:
 * each injectMembers call takes one value from the provider and writes it straight to the dialog's
 * field through injectDateFormat.
 */
package com.dravano.tutorapp.presentation.dialog;

import dagger.MembersInjector;

import java.text.DateFormat;

import javax.inject.Provider;

public final class LessonRepeatDialog_MembersInjector implements MembersInjector<LessonRepeatDialog> {
  private final Provider<DateFormat> dateFormatProvider;

  public LessonRepeatDialog_MembersInjector(Provider<DateFormat> dateFormatProvider) {
    this.dateFormatProvider = dateFormatProvider;
  }

  public static MembersInjector<LessonRepeatDialog> create(
      Provider<DateFormat> dateFormatProvider) {
    return new LessonRepeatDialog_MembersInjector(dateFormatProvider);
  }

  @Override
  public void injectMembers(LessonRepeatDialog instance) {
    injectDateFormat(instance, dateFormatProvider.get());
  }

  /**
   * This assigns the field directly, so the field must stay visible within the package.
   */
  public static void injectDateFormat(LessonRepeatDialog instance, DateFormat dateFormat) {
    instance.dateFormat = dateFormat;
  }
}
