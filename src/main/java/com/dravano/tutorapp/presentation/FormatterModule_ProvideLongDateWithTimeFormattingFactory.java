/*
 * Factory for the long date formatter with time but no year. On each get it fetches a Context from
 * the provider, so the 24-hour or 12-hour choice reflects the device setting at that moment. The
 * static proxy does the same with a module and Context passed in. A null result becomes a
 * NullPointerException.
 */
package com.dravano.tutorapp.presentation;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

import javax.inject.Provider;

public final class FormatterModule_ProvideLongDateWithTimeFormattingFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  private final Provider<Context> contextProvider;

  public FormatterModule_ProvideLongDateWithTimeFormattingFactory(
      FormatterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DateFormat get() {
    return Preconditions.checkNotNull(
        module.provideLongDateWithTimeFormatting(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvideLongDateWithTimeFormattingFactory create(
      FormatterModule module,
      Provider<Context> contextProvider) {
    return new FormatterModule_ProvideLongDateWithTimeFormattingFactory(module, contextProvider);
  }

  public static DateFormat proxyProvideLongDateWithTimeFormatting(
      FormatterModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideLongDateWithTimeFormatting(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
