/*
 * Dagger MembersInjector for SettingsActivity.SettingsFragment. It keeps a Provider for each of
 * the fragment's six fields, and injectMembers takes a value from each and writes it through a
 * matching static method. SettingsFragment.onCreate requests injection before it creates its
 * handler and view, so the fields are set before any listener or observer can read them.
 */
package com.dravano.tutorapp.presentation.settings;

import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the six fields SettingsActivity.SettingsFragment declares. The fragment is not a BaseFragment,
 * so nothing else is injected.
 */
public final class SettingsActivity_SettingsFragment_MembersInjector implements MembersInjector<SettingsActivity.SettingsFragment> {
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers.
   */
  public SettingsActivity_SettingsFragment_MembersInjector(
      Provider<TutorApi> tutorApiProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Same six providers in the same order as the constructor; two swapped providers of different
   * types would not compile.
   */
  public static MembersInjector<SettingsActivity.SettingsFragment> create(
      Provider<TutorApi> tutorApiProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    return new SettingsActivity_SettingsFragment_MembersInjector(
        tutorApiProvider,
        preferencesProvider,
        busProvider,
        pushManagerProvider,
        userManagerProvider,
        analyticsProvider);
  }

  /**
   * Each provider is asked at call time; the order of these writes does not matter to the
   * fragment, which reads none of the fields until injection returns.
   */
  @Override
  public void injectMembers(SettingsActivity.SettingsFragment instance) {
    injectTutorApi(instance, tutorApiProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectBus(instance, busProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Each setter writes a package-private field directly, so it must live in this package; being
   * public and static, the setters can also be called from other injectors.
   */
  public static void injectTutorApi(SettingsActivity.SettingsFragment instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectPreferences(SettingsActivity.SettingsFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBus(SettingsActivity.SettingsFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPushManager(SettingsActivity.SettingsFragment instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectUserManager(SettingsActivity.SettingsFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAnalytics(SettingsActivity.SettingsFragment instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }
}
