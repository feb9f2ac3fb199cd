/*
 * Builds a MessageThreadsSync on demand by pulling a UserManager, MessagingApi, FileApi and
 * MessagingDatabase from their providers and handing them to
 * MessagingModule.provideMessageThreadsSync. The instance path goes through get(), while the
 * static proxy method takes instances the caller already holds. Both paths reject a null result.
 */
package com.dravano.messaging;

import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.MessagingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideMessageThreadsSyncFactory implements Factory<MessageThreadsSync> {
  /**
   * Module instance whose provideMessageThreadsSync does the real construction; the factory adds
   * nothing beyond resolving inputs and checking the result.
   */
  private final MessagingModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<FileApi> fileApiProvider;

  private final Provider<MessagingDatabase> messagingDatabaseProvider;

  public MessagingModule_ProvideMessageThreadsSyncFactory(MessagingModule module, Provider<UserManager> userManagerProvider, Provider<MessagingApi> messagingApiProvider, Provider<FileApi> fileApiProvider, Provider<MessagingDatabase> messagingDatabaseProvider) {  
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.fileApiProvider = fileApiProvider;
    this.messagingDatabaseProvider = messagingDatabaseProvider;
  }

  @Override
  public MessageThreadsSync get() {  
    // Each call resolves all four providers afresh, left to right, and then asks the module for a
    // result. Nothing is cached here, so two get() calls mean two module calls. A null result
    // throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideMessageThreadsSync(userManagerProvider.get(), messagingApiProvider.get(), fileApiProvider.get(), messagingDatabaseProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, taking the same arguments in the same order.
   */
  public static MessagingModule_ProvideMessageThreadsSyncFactory create(MessagingModule module, Provider<UserManager> userManagerProvider, Provider<MessagingApi> messagingApiProvider, Provider<FileApi> fileApiProvider, Provider<MessagingDatabase> messagingDatabaseProvider) {  
    return new MessagingModule_ProvideMessageThreadsSyncFactory(module, userManagerProvider, messagingApiProvider, fileApiProvider, messagingDatabaseProvider);
  }

  /**
   * Proxies {@link MessagingModule#provideMessageThreadsSync(UserManager, MessagingApi, FileApi, MessagingDatabase)}.
   */
  public static MessageThreadsSync proxyProvideMessageThreadsSync(MessagingModule instance, UserManager userManager, MessagingApi api, FileApi fileApi, MessagingDatabase database) {  
    // Same null check as get(), but for callers that already hold the four dependencies, so no
    // provider is consulted.
    return Preconditions.checkNotNull(
        instance.provideMessageThreadsSync(userManager, api, fileApi, database), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
