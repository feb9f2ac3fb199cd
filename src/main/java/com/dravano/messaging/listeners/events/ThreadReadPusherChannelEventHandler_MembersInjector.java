/*
 * Dagger members injector that fills the four @Inject fields of the read-event handler from
 * providers. injectMembers asks each provider for a value at the time of injection and assigns it
 * through static per-field setters that can also be called individually. Writing the
 * package-private fields requires this class to share the handler's package.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThreadReadPusherChannelEventHandler_MembersInjector implements MembersInjector<ThreadReadPusherChannelEventHandler> {
  /**
   * Kept as providers, so every injectMembers call asks for values again rather than reusing
   * earlier ones.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  private final Provider<MessagingDatabase> messagingDatabaseProvider;

  private final Provider<UserManager> userManagerProvider;

  public ThreadReadPusherChannelEventHandler_MembersInjector(Provider<Gson> gsonProvider,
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
  public static MembersInjector<ThreadReadPusherChannelEventHandler> create(
      Provider<Gson> gsonProvider, Provider<Bus> busProvider,
      Provider<MessagingDatabase> messagingDatabaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new ThreadReadPusherChannelEventHandler_MembersInjector(gsonProvider, busProvider, messagingDatabaseProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(ThreadReadPusherChannelEventHandler instance) {
    // One provider call per field per injection; the assignments do not depend on each other.
    injectGson(instance, gsonProvider.get());
    injectBus(instance, busProvider.get());
    injectMessagingDatabase(instance, messagingDatabaseProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectGson(ThreadReadPusherChannelEventHandler instance, Gson gson) {
    // Direct write into a package-private field, bypassing the handler's test constructor.
    instance.gson = gson;
  }

  public static void injectBus(ThreadReadPusherChannelEventHandler instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectMessagingDatabase(ThreadReadPusherChannelEventHandler instance,
      MessagingDatabase messagingDatabase) {
    instance.messagingDatabase = messagingDatabase;
  }

  public static void injectUserManager(ThreadReadPusherChannelEventHandler instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
