/*
 * Sets the five injected fields of a ProcessArchiveEventTask: Gson, Bus, MessagingDatabase,
 * MessagingApi and UserManager. Providers are stored at construction. Each injectMembers call
 * pulls one value from every provider and assigns it through a matching public static setter, and
 * any setter can also be used alone to set a single field.
 */
package com.dravano.messaging.listeners.events.tasks;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessArchiveEventTask_MembersInjector implements MembersInjector<ProcessArchiveEventTask> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  private final Provider<MessagingDatabase> messagingDatabaseProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Providers are kept, not resolved, so construction creates no dependency.
   */
  public ProcessArchiveEventTask_MembersInjector(Provider<Gson> gsonProvider, Provider<Bus> busProvider, Provider<MessagingDatabase> messagingDatabaseProvider, Provider<MessagingApi> messagingApiProvider, Provider<UserManager> userManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
    this.messagingDatabaseProvider = messagingDatabaseProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Static factory taking its arguments in the same order as the constructor.
   */
  public static MembersInjector<ProcessArchiveEventTask> create(Provider<Gson> gsonProvider, Provider<Bus> busProvider, Provider<MessagingDatabase> messagingDatabaseProvider, Provider<MessagingApi> messagingApiProvider, Provider<UserManager> userManagerProvider) {
      return new ProcessArchiveEventTask_MembersInjector(gsonProvider, busProvider, messagingDatabaseProvider, messagingApiProvider, userManagerProvider);
  }

  /**
   * Fields are filled in the order the providers are declared. UserManager comes last and is read
   * by the task only when a thread has to be downloaded.
   */
  @Override
  public void injectMembers(ProcessArchiveEventTask instance) {
    injectGson(instance, gsonProvider.get());
    injectBus(instance, busProvider.get());
    injectMessagingDatabase(instance, messagingDatabaseProvider.get());
    injectMessagingApi(instance, messagingApiProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectGson(ProcessArchiveEventTask instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBus(ProcessArchiveEventTask instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectMessagingDatabase(ProcessArchiveEventTask instance,
      MessagingDatabase messagingDatabase) {
    instance.messagingDatabase = messagingDatabase;
  }

  public static void injectMessagingApi(ProcessArchiveEventTask instance,
      MessagingApi messagingApi) {
    instance.messagingApi = messagingApi;
  }

  /**
   * Every setter writes straight to a package-visible field, with no null check, replacing any
   * earlier value.
   */
  public static void injectUserManager(ProcessArchiveEventTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
