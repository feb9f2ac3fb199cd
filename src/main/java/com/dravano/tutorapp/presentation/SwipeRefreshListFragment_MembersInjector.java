/*
 * Fills the dependency fields of a SwipeRefreshListFragment from five providers held by one
 * injector instance. The fragment declares no injected fields of its own, so injectMembers hands
 * every assignment to the static setters of BaseListFragment_MembersInjector, which own the fields
 * inherited from BaseListFragment. The create factory and the constructor take the providers in
 * the same order and only store them; nothing is resolved until injectMembers runs.
 */
package com.dravano.tutorapp.presentation;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipeRefreshListFragment_MembersInjector implements MembersInjector<SwipeRefreshListFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public SwipeRefreshListFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same argument order.
   */
  public static MembersInjector<SwipeRefreshListFragment> create(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new SwipeRefreshListFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        userManagerProvider,
        connectivityManagerProvider);
  }

  /**
   * Each call asks every provider for a value afresh, so whether two fragments share a Bus or
   * UserManager depends on how the providers are bound, not on this class.
   */
  @Override
  public void injectMembers(SwipeRefreshListFragment instance) {
    BaseListFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseListFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseListFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseListFragment_MembersInjector.injectConnectivityManager(
        instance, connectivityManagerProvider.get());
  }
}
