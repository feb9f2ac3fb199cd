/*
 * Dagger Factory that makes a TutorAvailabilityDataSource by calling TutorAvailabilityModule with
 * a TutorApi and a TutorAnalytics taken from their providers. create() and the constructor only
 * store the module and both providers. Every get() resolves the providers again and calls the
 * module, so each call yields whatever the module builds at that moment. The static proxy method
 * does the same for callers that already hold both dependencies.
 */
package com.dravano.tutorapp.application.repository.tutoravailability;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a TutorAvailabilityDataSource from the module plus providers for
 * TutorApi and TutorAnalytics. Nothing is cached here.
 */
public final class TutorAvailabilityModule_ProvideTutorAvailabilityDataSourceFactory
    implements Factory<TutorAvailabilityDataSource> {
  private final TutorAvailabilityModule module;

  /**
   * These are providers rather than instances, so the dependencies are looked up only when get()
   * runs, not when the factory is built.
   */
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  public TutorAvailabilityModule_ProvideTutorAvailabilityDataSourceFactory(
      TutorAvailabilityModule module,
      Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TutorAvailabilityDataSource get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideTutorAvailabilityDataSource(tutorApiProvider.get(), analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TutorAvailabilityModule_ProvideTutorAvailabilityDataSourceFactory create(
      TutorAvailabilityModule module,
      Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    return new TutorAvailabilityModule_ProvideTutorAvailabilityDataSourceFactory(
        module, tutorApiProvider, analyticsProvider);
  }

  /**
   * For callers that already hold both dependencies. The same null check applies.
   */
  public static TutorAvailabilityDataSource proxyProvideTutorAvailabilityDataSource(
      TutorAvailabilityModule instance, TutorApi tutorApi, TutorAnalytics analytics) {
    return Preconditions.checkNotNull(
        instance.provideTutorAvailabilityDataSource(tutorApi, analytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
