/*
 * Fills the two injected fields of RatePromptDialog from providers held since construction.
 * injectMembers asks each provider for a value on every call and assigns it directly to the
 * package-visible field. The static per-field methods allow one field to be set on its own.
 */
package com.dravano.tutorapp.presentation.dialog;

import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatePromptDialog_MembersInjector implements MembersInjector<RatePromptDialog> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  public RatePromptDialog_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RatePromptDialog> create(Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    return new RatePromptDialog_MembersInjector(preferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(RatePromptDialog instance) {
    // Preferences is assigned before analytics, and both are set before the dialog's onCreate uses
    // them.
    injectPreferences(instance, preferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectPreferences(RatePromptDialog instance, Preferences preferences) {
    // Direct field assignment works because the injected fields are not private and this class
    // sits in the same package.
    instance.preferences = preferences;
  }

  public static void injectAnalytics(RatePromptDialog instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }
}
