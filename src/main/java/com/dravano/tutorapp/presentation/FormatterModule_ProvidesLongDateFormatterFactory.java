/*
 * Factory for the long date formatter, with the full month name, day and year. get uses the stored
 * module, and the static proxy takes one as an argument. Each call builds a new SimpleDateFormat,
 * and a null result throws NullPointerException.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class FormatterModule_ProvidesLongDateFormatterFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesLongDateFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    return Preconditions.checkNotNull(
        module.providesLongDateFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesLongDateFormatterFactory create(FormatterModule module) {
    return new FormatterModule_ProvidesLongDateFormatterFactory(module);
  }

  public static DateFormat proxyProvidesLongDateFormatter(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesLongDateFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
