/*
 * Wraps FormatterModule's response-rate NumberFormat in a Factory. Each request goes straight to
 * the module, and a null result is turned into an exception.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class FormatterModule_ProvidesResponseRateFormattingFactory implements Factory<NumberFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesResponseRateFormattingFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public NumberFormat get() {
    // This factory holds no NumberFormat of its own; every get() asks the module again. A null
    // result throws NullPointerException with the quoted message.
    return Preconditions.checkNotNull(
        module.providesResponseRateFormatting(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesResponseRateFormattingFactory create(
      FormatterModule module) {
    return new FormatterModule_ProvidesResponseRateFormattingFactory(module);
  }

  /**
   * Static version of get() that works from a given module instance, with the same null rejection.
   */
  public static NumberFormat proxyProvidesResponseRateFormatting(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesResponseRateFormatting(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
