/*
 * Fills the nine dependency fields of a TutorApplication instance from providers that are handed
 * in once, at construction. injectMembers asks each provider for one value and passes it to a
 * static setter, which writes the matching field directly. TutorApplication must therefore expose
 * those fields to this package. The static setters can also be called alone to set a single field.
 * Because the providers are asked again on every injectMembers call, whether the same object comes
 * back each time depends on how each provider is scoped.
 */
package com.dravano.tutorapp.application;

import com.squareup.otto.Bus;
import com.dravano.api.eventful.EventfulApi;
import com.dravano.messaging.Messaging;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.db.Database;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorApplication_MembersInjector implements MembersInjector<TutorApplication> {
  /**
   * Each provider field is final and set only by the constructor, one per injected field of the
   * application.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<EventfulApi> eventfulApiProvider;

  private final Provider<Messaging> messagingProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<Database> databaseProvider;

  /**
   * The providers are stored as given and none is called here, so no dependency is created until
   * injectMembers runs.
   */
  public TutorApplication_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<PushManager> pushManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<EventfulApi> eventfulApiProvider,
      Provider<Messaging> messagingProvider, Provider<ConfigManager> configManagerProvider,
      Provider<Database> databaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.eventfulApiProvider = eventfulApiProvider;
    this.messagingProvider = messagingProvider;
    this.configManagerProvider = configManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Static factory with the same effect as the constructor. Every argument has its own type, so
   * the compiler rejects a swapped order.
   */
  public static MembersInjector<TutorApplication> create(
      Provider<Preferences> preferencesProvider, Provider<Bus> busProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<EventfulApi> eventfulApiProvider,
      Provider<Messaging> messagingProvider, Provider<ConfigManager> configManagerProvider,
      Provider<Database> databaseProvider) {
    return new TutorApplication_MembersInjector(preferencesProvider, busProvider, pushManagerProvider, connectivityManagerProvider, userManagerProvider, eventfulApiProvider, messagingProvider, configManagerProvider, databaseProvider);
  }

  @Override
  public void injectMembers(TutorApplication instance) {
    // Fields are set in the order shown, preferences first and database last. If a provider
    // throws, the fields after it keep whatever they held before.
    injectPreferences(instance, preferencesProvider.get());
    injectBus(instance, busProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectEventfulApi(instance, eventfulApiProvider.get());
    injectMessaging(instance, messagingProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }

  /**
   * Plain field write with no null check, so passing null clears the field.
   */
  public static void injectPreferences(TutorApplication instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The other setters below follow the same pattern: one direct assignment to the field of the
   * same name.
   */
  public static void injectBus(TutorApplication instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPushManager(TutorApplication instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectConnectivityManager(TutorApplication instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectUserManager(TutorApplication instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectEventfulApi(TutorApplication instance, EventfulApi eventfulApi) {
    instance.eventfulApi = eventfulApi;
  }

  public static void injectMessaging(TutorApplication instance, Messaging messaging) {
    instance.messaging = messaging;
  }

  public static void injectConfigManager(TutorApplication instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectDatabase(TutorApplication instance, Database database) {
    instance.database = database;
  }
}
