/*
 * Dagger Factory that supplies TutorDataSource by pulling a TutorApi and a TutorAnalytics from
 * their providers and passing both to TutorModule's provider method. Nothing here caches the
 * result, so each get() builds a new TutorDataSourceImpl.
 */
package com.dravano.tutorapp.application.repository.tutor;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TutorModule_ProvideTutorDataSourceFactory
    implements Factory<TutorDataSource> {
  private final TutorModule module;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  public TutorModule_ProvideTutorDataSourceFactory(
      TutorModule module,
      Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TutorDataSource get() {
    // Both providers are queried on every call, before the module runs; a null return fails with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideTutorDataSource(tutorApiProvider.get(), analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only stores the module and providers; nothing is resolved until get().
   */
  public static TutorModule_ProvideTutorDataSourceFactory create(
      TutorModule module,
      Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    return new TutorModule_ProvideTutorDataSourceFactory(
        module, tutorApiProvider, analyticsProvider);
  }

  /**
   * Same null check for a caller that already holds the module and both dependencies.
   */
  public static TutorDataSource proxyProvideTutorDataSource(
      TutorModule instance, TutorApi api, TutorAnalytics analytics) {
    return Preconditions.checkNotNull(
        instance.provideTutorDataSource(api, analytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
