/*
 * Dagger members injector that fills the four @Inject fields of the invitation handler from
 * providers. injectMembers asks each provider for a value at the time of injection and assigns it
 * through static per-field setters, which can also be called individually. The setters write
 * package-private fields directly, so this class has to sit in the handler's package.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationStatusChangedPusherChannelEventHandler_MembersInjector implements MembersInjector<InvitationStatusChangedPusherChannelEventHandler> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again; whether that
   * yields new or shared objects depends on how the component binds them.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  private final Provider<MessagingDatabase> messagingDatabaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public InvitationStatusChangedPusherChannelEventHandler_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<Bus> busProvider,
      Provider<MessagingDatabase> messagingDatabaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
    this.messagingDatabaseProvider = messagingDatabaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<InvitationStatusChangedPusherChannelEventHandler> create(
      Provider<Gson> gsonProvider,
      Provider<Bus> busProvider,
      Provider<MessagingDatabase> messagingDatabaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new InvitationStatusChangedPusherChannelEventHandler_MembersInjector(gsonProvider, busProvider, messagingDatabaseProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(InvitationStatusChangedPusherChannelEventHandler instance) {
    // Each provider is queried once per call; the four fields are independent, so their order does
    // not matter.
    injectGson(instance, gsonProvider.get());
    injectBus(instance, busProvider.get());
    injectMessagingDatabase(instance, messagingDatabaseProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectGson(InvitationStatusChangedPusherChannelEventHandler instance,
      Gson gson) {
    // Plain field write, possible only because the field is package-private and this class shares
    // the package.
    instance.gson = gson;
  }

  public static void injectBus(InvitationStatusChangedPusherChannelEventHandler instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectMessagingDatabase(
      InvitationStatusChangedPusherChannelEventHandler instance,
      MessagingDatabase messagingDatabase) {
    // Overwrites any value already in the field without checking it.
    instance.messagingDatabase = messagingDatabase;
  }

  public static void injectUserManager(InvitationStatusChangedPusherChannelEventHandler instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
