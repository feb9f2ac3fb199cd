/*
 * Builds a MessageThreadSync for the Dagger graph by resolving the user manager, messaging API and
 * messaging database from their providers and passing them to
 * MessagingModule.provideMessageThreadSync. The module method is unscoped, so each get()
 * constructs a new MessageThreadSync. This matches the Provider<MessageThreadSync> that
 * provideMessaging takes.
 */
package com.dravano.messaging;

import com.dravano.api.messaging.MessagingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideMessageThreadSyncFactory implements Factory<MessageThreadSync> {
  private final MessagingModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  /**
   * Resolves to the singleton MessagingDatabase, so every MessageThreadSync built here shares one
   * database wrapper.
   */
  private final Provider<MessagingDatabase> messagingDatabaseProvider;

  public MessagingModule_ProvideMessageThreadSyncFactory(MessagingModule module,
      Provider<UserManager> userManagerProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<MessagingDatabase> messagingDatabaseProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.messagingDatabaseProvider = messagingDatabaseProvider;
  }

  @Override
  public MessageThreadSync get() {
    // The three providers are read on each call in parameter order; a null from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideMessageThreadSync(userManagerProvider.get(), messagingApiProvider.get(), messagingDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideMessageThreadSyncFactory create(MessagingModule module,
      Provider<UserManager> userManagerProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<MessagingDatabase> messagingDatabaseProvider) {
    return new MessagingModule_ProvideMessageThreadSyncFactory(module, userManagerProvider, messagingApiProvider, messagingDatabaseProvider);
  }

  /**
   * Static variant taking an already resolved user manager, API and database.
   */
  public static MessageThreadSync proxyProvideMessageThreadSync(MessagingModule instance,
      UserManager userManager, MessagingApi messagingApi, MessagingDatabase db) {
    return Preconditions.checkNotNull(instance.provideMessageThreadSync(userManager, messagingApi, db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
