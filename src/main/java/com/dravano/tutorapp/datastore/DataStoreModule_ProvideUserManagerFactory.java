/*
 * Dagger factory for the UserManager binding. On each get() it pulls a Context and a
 * TutorAnalytics from their providers, in that order, and passes both to the module's
 * provideUserManager. A null result makes checkNotNull throw with the stated message. The static
 * proxy does the same for a caller that already holds the module, the Context and the analytics
 * object.
 */
package com.dravano.tutorapp.datastore;

import android.content.Context;

import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final DataStoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the analytics object that the module passes into UserManagerImpl.
   */
  private final Provider<TutorAnalytics> tutorAnalyticsProvider;

  public DataStoreModule_ProvideUserManagerFactory(DataStoreModule module,
      Provider<Context> contextProvider, Provider<TutorAnalytics> tutorAnalyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tutorAnalyticsProvider = tutorAnalyticsProvider;
  }

  @Override
  public UserManager get() {
    // Both providers are consulted on every get(), so each call builds a new UserManagerImpl
    // unless the caller caches it.
    return Preconditions.checkNotNull(
        module.provideUserManager(contextProvider.get(), tutorAnalyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataStoreModule_ProvideUserManagerFactory create(DataStoreModule module,
      Provider<Context> contextProvider, Provider<TutorAnalytics> tutorAnalyticsProvider) {
    return new DataStoreModule_ProvideUserManagerFactory(module, contextProvider, tutorAnalyticsProvider);
  }

  /**
   * Skips the providers; the caller supplies the module instance and both dependencies.
   */
  public static UserManager proxyProvideUserManager(DataStoreModule instance, Context context,
      TutorAnalytics tutorAnalytics) {
    return Preconditions.checkNotNull(
        instance.provideUserManager(context, tutorAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
