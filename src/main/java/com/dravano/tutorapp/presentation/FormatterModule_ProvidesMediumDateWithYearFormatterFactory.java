/*
 * Exposes FormatterModule's medium-date-with-year DateFormat as a Factory. Every get() goes back
 * to the module method, and a null result is refused.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class FormatterModule_ProvidesMediumDateWithYearFormatterFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesMediumDateWithYearFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    // Calls the module on each request and keeps no copy, so sharing one instance is up to the
    // module or graph. A null result throws NullPointerException with the quoted text.
    return Preconditions.checkNotNull(
        module.providesMediumDateWithYearFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesMediumDateWithYearFormatterFactory create(
      FormatterModule module) {
    return new FormatterModule_ProvidesMediumDateWithYearFormatterFactory(module);
  }

  /**
   * Static entry point that takes the module instance directly. It behaves the same as get().
   */
  public static DateFormat proxyProvidesMediumDateWithYearFormatter(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesMediumDateWithYearFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
