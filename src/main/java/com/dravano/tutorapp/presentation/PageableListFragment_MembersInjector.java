/*
 * Fills a PageableListFragment's injected fields from five Providers. All five belong to the base
 * list fragment and are written through BaseListFragment_MembersInjector's static setters.
 * PageableListFragment declares no injected fields of its own, so nothing else is set.
 */
package com.dravano.tutorapp.presentation;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageableListFragment_MembersInjector implements MembersInjector<PageableListFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Stores the Providers without calling them; each dependency is resolved only when injectMembers
   * runs.
   */
  public PageableListFragment_MembersInjector(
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

  /**
   * Static factory equivalent to the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<PageableListFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new PageableListFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        userManagerProvider,
        connectivityManagerProvider);
  }

  /**
   * Each field gets one fresh Provider.get() result, written in the order bus, preferences,
   * analytics, user manager, connectivity manager.
   */
  @Override
  public void injectMembers(PageableListFragment instance) {
    BaseListFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseListFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseListFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseListFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
  }
}
