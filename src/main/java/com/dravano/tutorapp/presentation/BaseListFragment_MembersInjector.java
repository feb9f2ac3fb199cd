/*
 * Fills the five injected fields of a BaseListFragment from providers passed in at construction.
 * injectMembers calls get on each provider in turn and writes the result into the fragment through
 * one static setter per field. The setters can also be used alone to set one field. Providers are
 * stored as given and first used in injectMembers.
 */
package com.dravano.tutorapp.presentation;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseListFragment_MembersInjector implements MembersInjector<BaseListFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public BaseListFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static MembersInjector<BaseListFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new BaseListFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        userManagerProvider,
        connectivityManagerProvider);
  }

  /**
   * Writes in the order bus, preferences, analytics, userManager, connectivityManager. If a get
   * throws, the earlier fields stay set and the later ones stay as they were.
   */
  @Override
  public void injectMembers(BaseListFragment instance) {
    injectBus(instance, busProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  /**
   * Direct field write with no null check. It compiles because BaseListFragment declares bus
   * without private, in this same package.
   */
  public static void injectBus(BaseListFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPreferences(BaseListFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(BaseListFragment instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(BaseListFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Calling a setter after injectMembers overrides the injected value for that one field only.
   */
  public static void injectConnectivityManager(
      BaseListFragment instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
