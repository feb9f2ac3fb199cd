/*
 * Sets the analytics field of UnsupportedAppDialog from a provider, fetching a value once on each
 * injectMembers call.
 */
package com.dravano.tutorapp.presentation.dialog;

import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnsupportedAppDialog_MembersInjector implements MembersInjector<UnsupportedAppDialog> {
  private final Provider<TutorAnalytics> analyticsProvider;

  public UnsupportedAppDialog_MembersInjector(Provider<TutorAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UnsupportedAppDialog> create(
      Provider<TutorAnalytics> analyticsProvider) {
    return new UnsupportedAppDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(UnsupportedAppDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The value is written straight into the package-visible field; injectMembers uses this setter,
   * and other code can call it directly.
   */
  public static void injectAnalytics(UnsupportedAppDialog instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }
}
