/*
 * Fills InstallWorker's analytics and preferences fields from two providers stored at
 * construction, setting analytics first. The static setters can be used alone to set one field.
 */
package com.dravano.tutorapp.application.analytics;

import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallWorker_MembersInjector implements MembersInjector<InstallWorker> {
  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<Preferences> preferencesProvider;

  public InstallWorker_MembersInjector(Provider<TutorAnalytics> analyticsProvider,
      Provider<Preferences> preferencesProvider) {
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<InstallWorker> create(
      Provider<TutorAnalytics> analyticsProvider, Provider<Preferences> preferencesProvider) {
    return new InstallWorker_MembersInjector(analyticsProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(InstallWorker instance) {
    // Each call asks both providers again, so a worker gets whatever instances the providers hand
    // out at that moment.
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Plain field write with no null check. startWork tests both fields for null before using them.
   */
  public static void injectAnalytics(InstallWorker instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(InstallWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
