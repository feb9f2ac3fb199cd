/*
 * Hands FormatterModule's rating NumberFormat to the dependency graph. It calls the module method
 * on each get() and rejects null.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class FormatterModule_ProvidesRatingFormattingFactory implements Factory<NumberFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesRatingFormattingFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public NumberFormat get() {
    // No instance is stored here, so repeated get() calls repeat the module call. A null return
    // raises NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.providesRatingFormatting(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesRatingFormattingFactory create(
      FormatterModule module) {
    return new FormatterModule_ProvidesRatingFormattingFactory(module);
  }

  /**
   * Static form of get() for a caller that already has a module instance; it applies the same null
   * check.
   */
  public static NumberFormat proxyProvidesRatingFormatting(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesRatingFormatting(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
