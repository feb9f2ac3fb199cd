/*
 * Factory for the one-decimal distance formatter. get delegates to the module held since
 * construction, and the static proxy delegates to one passed in. Both turn a null result into a
 * NullPointerException.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class FormatterModule_ProvideDistanceFormatterFactory implements Factory<NumberFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvideDistanceFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public NumberFormat get() {
    // Nothing is cached, so each call builds a new DecimalFormat.
    return Preconditions.checkNotNull(
        module.provideDistanceFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvideDistanceFormatterFactory create(FormatterModule module) {
    return new FormatterModule_ProvideDistanceFormatterFactory(module);
  }

  public static NumberFormat proxyProvideDistanceFormatter(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDistanceFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
