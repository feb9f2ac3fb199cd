/*
 * Supplies the Tally binding. get asks its three providers for a context, preferences and a
 * TallyTimber, passes them to AnalyticsModule.provideTally, and rejects a null result. The static
 * proxy makes the same call with values passed in directly.
 */
package com.dravano.tutorapp.application.analytics;

import android.content.Context;

import com.dravano.tally.Tally;
import com.dravano.tally.integrations.timber.TallyTimber;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTallyFactory implements Factory<Tally> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TallyTimber> tallyTimberProvider;

  public AnalyticsModule_ProvideTallyFactory(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider,
      Provider<TallyTimber> tallyTimberProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.tallyTimberProvider = tallyTimberProvider;
  }

  /**
   * Each get call builds a new Tally, so reuse of a single instance depends on how the caller
   * scopes this factory.
   */
  @Override
  public Tally get() {
    // checkNotNull throws a NullPointerException with this message if provideTally returns null.
    return Preconditions.checkNotNull(module.provideTally(contextProvider.get(), preferencesProvider.get(), tallyTimberProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModule_ProvideTallyFactory create(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider,
      Provider<TallyTimber> tallyTimberProvider) {
    return new AnalyticsModule_ProvideTallyFactory(module, contextProvider, preferencesProvider, tallyTimberProvider);
  }

  /**
   * Lets a caller that already holds the dependencies skip the providers while keeping the same
   * null check.
   */
  public static Tally proxyProvideTally(AnalyticsModule instance, Context context,
      Preferences preferences, TallyTimber tallyTimber) {
    return Preconditions.checkNotNull(instance.provideTally(context, preferences, tallyTimber), "Cannot return null from a non-@Nullable @Provides method");
  }
}
