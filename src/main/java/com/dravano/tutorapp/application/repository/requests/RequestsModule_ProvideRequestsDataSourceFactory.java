/*
 * Supplies a RequestsDataSource to Dagger by passing analytics, a MessagingApi and a TutorApi into
 * RequestsModule.provideRequestsDataSource. The three providers are held unresolved and are only
 * asked for values inside get(), once each on every call. The static proxy method does the same
 * work with values the caller already has. Either path rejects a null module result.
 */
package com.dravano.tutorapp.application.repository.requests;

import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestsModule_ProvideRequestsDataSourceFactory implements Factory<RequestsDataSource> {
  private final RequestsModule module;

  private final Provider<TutorAnalytics> tutorAnalyticsProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<TutorApi> tutorApiProvider;

  public RequestsModule_ProvideRequestsDataSourceFactory(RequestsModule module,
      Provider<TutorAnalytics> tutorAnalyticsProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorAnalyticsProvider = tutorAnalyticsProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public RequestsDataSource get() {
    // Java evaluates arguments left to right, so the providers are queried in the order analytics,
    // messaging, tutor. That order only matters if a provider has side effects when it builds its
    // value.
    return Preconditions.checkNotNull(
        module.provideRequestsDataSource(tutorAnalyticsProvider.get(), messagingApiProvider.get(), tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RequestsModule_ProvideRequestsDataSourceFactory create(RequestsModule module,
      Provider<TutorAnalytics> tutorAnalyticsProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<TutorApi> tutorApiProvider) {
    return new RequestsModule_ProvideRequestsDataSourceFactory(module, tutorAnalyticsProvider, messagingApiProvider, tutorApiProvider);
  }

  /**
   * Use this when the three dependencies are already resolved; a null from the module still throws
   * a NullPointerException.
   */
  public static RequestsDataSource proxyProvideRequestsDataSource(RequestsModule instance,
      TutorAnalytics tutorAnalytics, MessagingApi messagingApi, TutorApi tutorApi) {
    return Preconditions.checkNotNull(
        instance.provideRequestsDataSource(tutorAnalytics, messagingApi, tutorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
