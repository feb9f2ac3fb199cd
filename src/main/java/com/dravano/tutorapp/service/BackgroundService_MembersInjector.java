/*
 * Fills BackgroundService's injected fields from Dagger providers. The constructor, or create,
 * captures nine Provider objects, one per dependency. injectMembers calls get on each of them once
 * and passes the result to a static inject method, which assigns the matching field directly.
 * Because those fields have package access, this class must stay in BackgroundService's package.
 */
package com.dravano.tutorapp.service;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.user.UserApi;
import com.dravano.messaging.Messaging;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundService_MembersInjector implements MembersInjector<BackgroundService> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<RadioApi> radioApiProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Messaging> messagingProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs.
   */
  public BackgroundService_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<UserApi> userApiProvider,
      Provider<TutorApi> tutorApiProvider, Provider<RadioApi> radioApiProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<Messaging> messagingProvider) {
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.userApiProvider = userApiProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.radioApiProvider = radioApiProvider;
    this.configManagerProvider = configManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.messagingProvider = messagingProvider;
  }

  /**
   * Factory that only forwards its arguments to the constructor in the same order; swapping two
   * arguments of the same type would compile but wire the wrong dependency.
   */
  public static MembersInjector<BackgroundService> create(
      Provider<Preferences> preferencesProvider, Provider<Bus> busProvider,
      Provider<UserApi> userApiProvider, Provider<TutorApi> tutorApiProvider,
      Provider<RadioApi> radioApiProvider, Provider<ConfigManager> configManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<Messaging> messagingProvider) {
    return new BackgroundService_MembersInjector(preferencesProvider, busProvider, userApiProvider, tutorApiProvider, radioApiProvider, configManagerProvider, connectivityManagerProvider, userManagerProvider, messagingProvider);
  }

  /**
   * Sets every field on each call, in this fixed order. A provider that returns null leaves its
   * field null, which ensureSetup reports for every field except messaging.
   */
  @Override
  public void injectMembers(BackgroundService instance) {
    // get is called afresh for each injection, so whether the service receives a shared or a new
    // instance depends on how the provider is scoped.
    injectPreferences(instance, preferencesProvider.get());
    injectBus(instance, busProvider.get());
    injectUserApi(instance, userApiProvider.get());
    injectTutorApi(instance, tutorApiProvider.get());
    injectRadioApi(instance, radioApiProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectMessaging(instance, messagingProvider.get());
  }

  /**
   * Static so a single field can be set without an injector instance; it bypasses the providers
   * entirely.
   */
  public static void injectPreferences(BackgroundService instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBus(BackgroundService instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectUserApi(BackgroundService instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectTutorApi(BackgroundService instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectRadioApi(BackgroundService instance, RadioApi radioApi) {
    instance.radioApi = radioApi;
  }

  public static void injectConfigManager(BackgroundService instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectConnectivityManager(BackgroundService instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectUserManager(BackgroundService instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * messaging is the only injected field that BackgroundService.ensureSetup does not check, so a
   * null here reaches only handleTwilioInfo's own test.
   */
  public static void injectMessaging(BackgroundService instance, Messaging messaging) {
    instance.messaging = messaging;
  }
}
