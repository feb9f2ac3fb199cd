/*
 * Sets the six injected fields of a ProcessNewMessageEventTask: Gson, Bus, UserManager,
 * MessagingDatabase, MessagingApi and Messaging. The constructor and create only store the
 * providers. Each injectMembers call pulls one value from every provider and writes it through the
 * matching public static setter, and each setter can also be called alone.
 */
package com.dravano.messaging.listeners.events.tasks;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessNewMessageEventTask_MembersInjector implements MembersInjector<ProcessNewMessageEventTask> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingDatabase> messagingDatabaseProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<Messaging> messagingProvider;

  /**
   * Storing providers defers creating any dependency until injection.
   */
  public ProcessNewMessageEventTask_MembersInjector(Provider<Gson> gsonProvider, Provider<Bus> busProvider, Provider<UserManager> userManagerProvider, Provider<MessagingDatabase> messagingDatabaseProvider, Provider<MessagingApi> messagingApiProvider, Provider<Messaging> messagingProvider) {
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
    this.userManagerProvider = userManagerProvider;
    this.messagingDatabaseProvider = messagingDatabaseProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.messagingProvider = messagingProvider;
  }

  /**
   * Factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<ProcessNewMessageEventTask> create(Provider<Gson> gsonProvider, Provider<Bus> busProvider, Provider<UserManager> userManagerProvider, Provider<MessagingDatabase> messagingDatabaseProvider, Provider<MessagingApi> messagingApiProvider, Provider<Messaging> messagingProvider) {
      return new ProcessNewMessageEventTask_MembersInjector(gsonProvider, busProvider, userManagerProvider, messagingDatabaseProvider, messagingApiProvider, messagingProvider);
  }

  /**
   * Each provider's get() runs once per call, in this order, ending with Messaging; whether
   * instances are shared depends on the provider's scope.
   */
  @Override
  public void injectMembers(ProcessNewMessageEventTask instance) {
    injectGson(instance, gsonProvider.get());
    injectBus(instance, busProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectMessagingDatabase(instance, messagingDatabaseProvider.get());
    injectMessagingApi(instance, messagingApiProvider.get());
    injectMessaging(instance, messagingProvider.get());
  }

  /**
   * Sets the Gson that doInBackground uses to parse the payload.
   */
  public static void injectGson(ProcessNewMessageEventTask instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBus(ProcessNewMessageEventTask instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectUserManager(ProcessNewMessageEventTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectMessagingDatabase(ProcessNewMessageEventTask instance,
      MessagingDatabase messagingDatabase) {
    instance.messagingDatabase = messagingDatabase;
  }

  public static void injectMessagingApi(ProcessNewMessageEventTask instance,
      MessagingApi messagingApi) {
    instance.messagingApi = messagingApi;
  }

  /**
   * Like the other setters, writes the package-visible field directly, with no null check,
   * replacing any earlier value.
   */
  public static void injectMessaging(ProcessNewMessageEventTask instance, Messaging messaging) {
    instance.messaging = messaging;
  }
}
