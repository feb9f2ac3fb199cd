/*
 * Exposes FormatterModule's short date DateFormat to the dependency graph. Each get() calls the
 * module method again and does not accept null.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class FormatterModule_ProvidesShortDateFormatterFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesShortDateFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    // Keeps no formatter between calls, so any reuse must come from the module or graph. A null
    // return throws NullPointerException with the quoted text.
    return Preconditions.checkNotNull(
        module.providesShortDateFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesShortDateFormatterFactory create(FormatterModule module) {
    return new FormatterModule_ProvidesShortDateFormatterFactory(module);
  }

  /**
   * Static route to the same formatter from an explicit module instance; it applies the same null
   * check.
   */
  public static DateFormat proxyProvidesShortDateFormatter(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesShortDateFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
