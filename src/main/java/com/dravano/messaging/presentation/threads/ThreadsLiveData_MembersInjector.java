/*
 * Dagger members injector that assigns ThreadsLiveData's package-visible messaging and database
 * fields from providers. injectMembers fetches messaging first, then database, at each call. The
 * static inject helpers let a generated component set one field directly.
 */
package com.dravano.messaging.presentation.threads;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.db.Database;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThreadsLiveData_MembersInjector implements MembersInjector<ThreadsLiveData> {
  private final Provider<Messaging> messagingProvider;

  private final Provider<Database> databaseProvider;

  public ThreadsLiveData_MembersInjector(Provider<Messaging> messagingProvider,
      Provider<Database> databaseProvider) {
    this.messagingProvider = messagingProvider;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<ThreadsLiveData> create(Provider<Messaging> messagingProvider,
      Provider<Database> databaseProvider) {
    return new ThreadsLiveData_MembersInjector(messagingProvider, databaseProvider);
  }

  @Override
  public void injectMembers(ThreadsLiveData instance) {
    injectMessaging(instance, messagingProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }

  public static void injectMessaging(ThreadsLiveData instance, Messaging messaging) {
    instance.messaging = messaging;
  }

  public static void injectDatabase(ThreadsLiveData instance, Database database) {
    instance.database = database;
  }
}
