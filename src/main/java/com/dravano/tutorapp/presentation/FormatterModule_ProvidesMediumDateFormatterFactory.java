/*
 * Supplies the medium date DateFormat from FormatterModule to the dependency graph. Each request
 * calls the module method again and rejects a null result.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class FormatterModule_ProvidesMediumDateFormatterFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvidesMediumDateFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    // Nothing is cached here, so each get() returns whatever the module method returns now. A null
    // result throws a NullPointerException carrying the quoted message.
    return Preconditions.checkNotNull(
        module.providesMediumDateFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesMediumDateFormatterFactory create(
      FormatterModule module) {
    return new FormatterModule_ProvidesMediumDateFormatterFactory(module);
  }

  /**
   * Static counterpart of get() for callers that hold a module instance but no factory. It applies
   * the same null check.
   */
  public static DateFormat proxyProvidesMediumDateFormatter(FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesMediumDateFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
