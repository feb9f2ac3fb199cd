/*
 * Supplies FormatterModule's short-date-with-year DateFormat as a Factory. The module method runs
 * on each request, and a null result is refused.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class FormatterModule_ProvidesShortDateWithYearFormatterFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesShortDateWithYearFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    // Nothing is cached, so repeated get() calls repeat the module call. A null throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.providesShortDateWithYearFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesShortDateWithYearFormatterFactory create(
      FormatterModule module) {
    return new FormatterModule_ProvidesShortDateWithYearFormatterFactory(module);
  }

  /**
   * Static form of get() for a caller holding the module instance; it keeps the same null guard.
   */
  public static DateFormat proxyProvidesShortDateWithYearFormatter(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesShortDateWithYearFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
