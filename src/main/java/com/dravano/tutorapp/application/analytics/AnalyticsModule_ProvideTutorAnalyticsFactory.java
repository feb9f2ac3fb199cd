/*
 * Supplies the TutorAnalytics binding. get asks four providers for a context, a Tally, a
 * TallyTimber and preferences, passes them to AnalyticsModule.provideTutorAnalytics, and rejects a
 * null result. The static proxy makes the same call with values passed in directly.
 */
package com.dravano.tutorapp.application.analytics;

import android.content.Context;

import com.dravano.tally.Tally;
import com.dravano.tally.integrations.timber.TallyTimber;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTutorAnalyticsFactory implements Factory<TutorAnalytics> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Tally> tallyProvider;

  private final Provider<TallyTimber> tallyTimberProvider;

  private final Provider<Preferences> preferencesProvider;

  public AnalyticsModule_ProvideTutorAnalyticsFactory(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<Tally> tallyProvider,
      Provider<TallyTimber> tallyTimberProvider, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tallyProvider = tallyProvider;
    this.tallyTimberProvider = tallyTimberProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each get call runs provideTutorAnalytics again, which also registers another conversion
   * listener with AppsFlyer. Unless the caller caches the result, repeated calls register repeated
   * listeners.
   */
  @Override
  public TutorAnalytics get() {
    // The providers are asked in parameter order: context, tally, tallyTimber, preferences.
    return Preconditions.checkNotNull(module.provideTutorAnalytics(contextProvider.get(), tallyProvider.get(), tallyTimberProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModule_ProvideTutorAnalyticsFactory create(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<Tally> tallyProvider,
      Provider<TallyTimber> tallyTimberProvider, Provider<Preferences> preferencesProvider) {
    return new AnalyticsModule_ProvideTutorAnalyticsFactory(module, contextProvider, tallyProvider, tallyTimberProvider, preferencesProvider);
  }

  /**
   * Same as get, but with caller-supplied arguments.
   */
  public static TutorAnalytics proxyProvideTutorAnalytics(AnalyticsModule instance, Context context,
      Tally tally, TallyTimber tallyTimber, Preferences preferences) {
    return Preconditions.checkNotNull(instance.provideTutorAnalytics(context, tally, tallyTimber, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
