/*
 * Factory for the no-cents currency formatter. Each get calls the module again, so every caller
 * receives a new NumberFormat with zero fraction digits. A null from the module throws
 * NullPointerException, and the static proxy does the same with a module passed in.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class FormatterModule_ProvideCurrencyWithoutCentsFormatterFactory implements Factory<NumberFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvideCurrencyWithoutCentsFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public NumberFormat get() {
    return Preconditions.checkNotNull(
        module.provideCurrencyWithoutCentsFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvideCurrencyWithoutCentsFormatterFactory create(
      FormatterModule module) {
    return new FormatterModule_ProvideCurrencyWithoutCentsFormatterFactory(module);
  }

  public static NumberFormat proxyProvideCurrencyWithoutCentsFormatter(
      FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCurrencyWithoutCentsFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
