/*
 * Factory for the long date formatter with time and year, which needs a Context. get pulls the
 * Context from its provider on every call and passes it to the module, so the 24-hour check runs
 * again each time. The static proxy takes the module and the Context directly. A null result from
 * the module becomes a NullPointerException.
 */
package com.dravano.tutorapp.presentation;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

import javax.inject.Provider;

public final class FormatterModule_ProvideLongDateWithTimeAndYearFormattingFactory implements Factory<DateFormat> {
  private final FormatterModule module;

  private final Provider<Context> contextProvider;

  public FormatterModule_ProvideLongDateWithTimeAndYearFormattingFactory(
      FormatterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DateFormat get() {
    // The Context is fetched here, not at construction, so the provider is only called when a
    // formatter is actually requested.
    return Preconditions.checkNotNull(
        module.provideLongDateWithTimeAndYearFormatting(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FormatterModule_ProvideLongDateWithTimeAndYearFormattingFactory create(
      FormatterModule module,
      Provider<Context> contextProvider) {
    return new FormatterModule_ProvideLongDateWithTimeAndYearFormattingFactory(module, contextProvider);
  }

  public static DateFormat proxyProvideLongDateWithTimeAndYearFormatting(
      FormatterModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideLongDateWithTimeAndYearFormatting(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
