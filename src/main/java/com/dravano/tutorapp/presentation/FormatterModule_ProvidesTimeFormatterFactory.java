/*
 * Builds FormatterModule's time DateFormat, which unlike the other formatters needs an Android
 * Context. The Context comes from an injected Provider. Each get() first resolves a Context from
 * that Provider, passes it to the module method, and rejects a null result.
 */
package com.dravano.tutorapp.presentation;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

import javax.inject.Provider;

public final class FormatterModule_ProvidesTimeFormatterFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  /**
   * Held as a Provider rather than a Context, so the Context is looked up only when get() runs,
   * not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public FormatterModule_ProvidesTimeFormatterFactory(
      FormatterModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DateFormat get() {
    // contextProvider.get() runs on every request, before the module method, so each formatter is
    // built with the Context current at that moment. A null formatter throws NullPointerException
    // with the quoted text.
    return Preconditions.checkNotNull(
        module.providesTimeFormatter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvidesTimeFormatterFactory create(
      FormatterModule module, Provider<Context> contextProvider) {
    return new FormatterModule_ProvidesTimeFormatterFactory(module, contextProvider);
  }

  /**
   * Static path for a caller that already holds both the module and a Context. No Provider is
   * involved, and the same null check applies.
   */
  public static DateFormat proxyProvidesTimeFormatter(FormatterModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesTimeFormatter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
