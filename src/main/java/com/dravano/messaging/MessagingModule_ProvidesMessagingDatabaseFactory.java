/*
 * Builds a MessagingDatabase for the injection graph from a Database, an event Bus and a
 * UserManager. get() asks each provider in that order and passes the results to
 * MessagingModule.providesMessagingDatabase. A null result makes Preconditions.checkNotNull throw
 * NullPointerException. create wraps providers in a new factory, and the static proxy method makes
 * the same checked call with instances the caller already has.
 */
package com.dravano.messaging;

import com.squareup.otto.Bus;
import com.dravano.messaging.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvidesMessagingDatabaseFactory implements Factory<MessagingDatabase> {
  private final MessagingModule module;

  private final Provider<Database> databaseProvider;

  private final Provider<Bus> busProvider;

  private final Provider<UserManager> userManagerProvider;

  public MessagingModule_ProvidesMessagingDatabaseFactory(MessagingModule module,
      Provider<Database> databaseProvider, Provider<Bus> busProvider,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.busProvider = busProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  @SuppressWarnings("AnnotateNotNull")
  public MessagingDatabase get() {
    // Every get() queries all three providers again and calls the module again, since this factory
    // holds no instance of its own.
    return Preconditions.checkNotNull(
        module.providesMessagingDatabase(
            databaseProvider.get(), busProvider.get(), userManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvidesMessagingDatabaseFactory create(MessagingModule module,
      Provider<Database> databaseProvider, Provider<Bus> busProvider,
      Provider<UserManager> userManagerProvider) {
    return new MessagingModule_ProvidesMessagingDatabaseFactory(module, databaseProvider, busProvider, userManagerProvider);
  }

  public static MessagingDatabase proxyProvidesMessagingDatabase(MessagingModule instance,
      Database database, Bus bus, UserManager userManager) {
    // Takes instances directly instead of providers, with the same non-null rule as get().
    return Preconditions.checkNotNull(
        instance.providesMessagingDatabase(database, bus, userManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
