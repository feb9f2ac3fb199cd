/*
 * Dagger factory that returns the US currency NumberFormat from FormatterModule and checks that it
 * is not null. get and the static proxy make the same call: get uses the module given at
 * construction, while the proxy takes a module as an argument. A null result raises
 * NullPointerException with the message shown, instead of reaching the caller.
 */
package com.dravano.tutorapp.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class FormatterModule_ProvideCurrencyFormatterFactory implements Factory<NumberFormat> {
  private final FormatterModule module;

  public FormatterModule_ProvideCurrencyFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public NumberFormat get() {
    return Preconditions.checkNotNull(
        module.provideCurrencyFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvideCurrencyFormatterFactory create(
      FormatterModule module) {
    return new FormatterModule_ProvideCurrencyFormatterFactory(module);
  }

  public static NumberFormat proxyProvideCurrencyFormatter(
      FormatterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCurrencyFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
