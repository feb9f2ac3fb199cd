/*
 * Factory for the hours formatter, which shows one or two decimals. get uses the module held since
 * construction, and the static proxy uses one passed in. Each call yields a new DecimalFormat, and
 * a null result throws NullPointerException.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class FormatterModule_ProvidesHoursFormattingFactory implements Factory<NumberFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesHoursFormattingFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public NumberFormat get() {
    return Preconditions.checkNotNull(
        module.providesHoursFormatting(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesHoursFormattingFactory create(FormatterModule module) {
    return new FormatterModule_ProvidesHoursFormattingFactory(module);
  }

  public static NumberFormat proxyProvidesHoursFormatting(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesHoursFormatting(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
