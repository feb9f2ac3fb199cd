/*
 * Supplies SendConversationMessage by passing seven dependencies to
 * MessagingModule.provideSendConversationMessage: a FileManager, an Otto Bus, the file and
 * messaging APIs, the messaging database, MessagingAnalytics and the UserManager. get() resolves
 * them through providers, while proxyProvideSendConversationMessage takes the seven instances
 * directly. A null from the module throws NullPointerException on either path.
 */
package com.dravano.messaging;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.messaging.file.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideSendConversationMessageFactory implements Factory<SendConversationMessage> {
  private final MessagingModule module;

  /**
   * FileManager comes from the file subpackage imported above and is the first dependency
   * resolved.
   */
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<FileApi> fileApiProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<MessagingDatabase> databaseProvider;

  private final Provider<MessagingAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  public MessagingModule_ProvideSendConversationMessageFactory(MessagingModule module, Provider<FileManager> fileManagerProvider, Provider<Bus> busProvider, Provider<FileApi> fileApiProvider, Provider<MessagingApi> messagingApiProvider, Provider<MessagingDatabase> databaseProvider, Provider<MessagingAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {  
    this.module = module;
    this.fileManagerProvider = fileManagerProvider;
    this.busProvider = busProvider;
    this.fileApiProvider = fileApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SendConversationMessage get() {  
    // All seven providers are resolved left to right, file manager first and user manager last,
    // before the module runs. An exception from any provider stops the call before the module is
    // invoked, and nothing is cached between calls.
    return Preconditions.checkNotNull(
        module.provideSendConversationMessage(fileManagerProvider.get(), busProvider.get(), fileApiProvider.get(), messagingApiProvider.get(), databaseProvider.get(), analyticsProvider.get(), userManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor: the module comes first, then the seven providers in the
   * order get() resolves them.
   */
  public static MessagingModule_ProvideSendConversationMessageFactory create(MessagingModule module, Provider<FileManager> fileManagerProvider, Provider<Bus> busProvider, Provider<FileApi> fileApiProvider, Provider<MessagingApi> messagingApiProvider, Provider<MessagingDatabase> databaseProvider, Provider<MessagingAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {  
    return new MessagingModule_ProvideSendConversationMessageFactory(module, fileManagerProvider, busProvider, fileApiProvider, messagingApiProvider, databaseProvider, analyticsProvider, userManagerProvider);
  }

  /**
   * Proxies {@link MessagingModule#provideSendConversationMessage(FileManager, Bus, FileApi, MessagingApi, MessagingDatabase, MessagingAnalytics, UserManager)}.
   */
  public static SendConversationMessage proxyProvideSendConversationMessage(MessagingModule instance, FileManager fileManager, Bus bus, FileApi fileApi, MessagingApi api, MessagingDatabase database, MessagingAnalytics analytics, UserManager userManager) {  
    // Argument order here matches the module method. Unlike get(), no providers are involved, so
    // nothing is resolved at call time.
    return Preconditions.checkNotNull(
        instance.provideSendConversationMessage(fileManager, bus, fileApi, api, database, analytics, userManager), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
