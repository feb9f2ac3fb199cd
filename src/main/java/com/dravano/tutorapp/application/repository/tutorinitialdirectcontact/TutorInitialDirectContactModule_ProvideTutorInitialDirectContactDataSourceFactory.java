/*
 * Supplies TutorInitialDirectContactDataSource instances to Dagger. It takes the analytics, tutor
 * API and messaging API from three providers and passes them to the module's provides method,
 * which builds a new TutorInitialDirectContactDataSourceImpl from them. The static create method
 * wraps a module and the providers, get looks up the dependencies and builds the object, and the
 * static proxy method builds it from objects the caller already has. A null from the module method
 * is never handed back: checkNotNull throws a NullPointerException carrying the fixed message
 * instead.
 */
package com.dravano.tutorapp.application.repository.tutorinitialdirectcontact;

import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All three providers are called on every get(), and nothing is cached here.
 */
public final class TutorInitialDirectContactModule_ProvideTutorInitialDirectContactDataSourceFactory
    implements Factory<TutorInitialDirectContactDataSource> {
  /**
   * The module does the construction; the factory only gathers its arguments.
   */
  private final TutorInitialDirectContactModule module;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  /**
   * Only references are stored here, so no dependency is resolved until get is called.
   */
  public TutorInitialDirectContactModule_ProvideTutorInitialDirectContactDataSourceFactory(
      TutorInitialDirectContactModule module,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
  }

  @Override
  public TutorInitialDirectContactDataSource get() {
    // Each provider is read once per call, in the same order as the module method's parameters.
    return Preconditions.checkNotNull(
        module.provideTutorInitialDirectContactDataSource(
            analyticsProvider.get(), tutorApiProvider.get(), messagingApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TutorInitialDirectContactModule_ProvideTutorInitialDirectContactDataSourceFactory create(
      TutorInitialDirectContactModule module,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider) {
    return new TutorInitialDirectContactModule_ProvideTutorInitialDirectContactDataSourceFactory(
        module, analyticsProvider, tutorApiProvider, messagingApiProvider);
  }

  /**
   * Same null check as get(), taking dependencies that already exist, in the same order.
   */
  public static TutorInitialDirectContactDataSource proxyProvideTutorInitialDirectContactDataSource(
      TutorInitialDirectContactModule instance,
      TutorAnalytics analytics,
      TutorApi tutorApi,
      MessagingApi messagingApi) {
    return Preconditions.checkNotNull(
        instance.provideTutorInitialDirectContactDataSource(analytics, tutorApi, messagingApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
