/*
 * Provides FormatterModule's RFC 3339 DateFormat through a Factory. The module method is called on
 * every get(), and a null result fails at once.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class FormatterModule_ProvidesRfc3339FormatterFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesRfc3339FormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    // The module is asked on each call and no result is kept here. A null throws
    // NullPointerException carrying the shown message.
    return Preconditions.checkNotNull(
        module.providesRfc3339Formatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesRfc3339FormatterFactory create(FormatterModule module) {
    return new FormatterModule_ProvidesRfc3339FormatterFactory(module);
  }

  /**
   * Static counterpart of get(), taking the module instance as an argument; the null check is the
   * same.
   */
  public static DateFormat proxyProvidesRfc3339Formatter(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesRfc3339Formatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
