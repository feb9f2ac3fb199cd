/*
 * Supplies the Messaging object from two kinds of input passed to
 * MessagingModule.provideMessaging. Eight dependencies are resolved at call time: the user
 * manager, the messaging, citizen and radio APIs, an Otto Bus, the messaging database, the
 * real-time component and the connection manager. Four more providers, for
 * MarkAsReadConversationThread, SendConversationMessage, MessageThreadsSync and MessageThreadSync,
 * are handed over unresolved, so the module decides when to obtain those. As with the other
 * factories in this package, a null from the module raises NullPointerException.
 */
package com.dravano.messaging;

import com.squareup.otto.Bus;
import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.RadioApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideMessagingFactory implements Factory<Messaging> {
  private final MessagingModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<CitizenApi> citizenApiProvider;

  private final Provider<RadioApi> radioApiProvider;

  private final Provider<Bus> busProvider;

  private final Provider<MessagingDatabase> messagingDatabaseProvider;

  private final Provider<MessagingRealTime> messagingRealTimeProvider;

  private final Provider<MessagingConnectionManager> connectionManagerProvider;

  /**
   * The imported Provider is javax.inject.Provider, so these fully qualified fields have the same
   * type as the ones above. They differ only in that they are passed on as providers rather than
   * resolved.
   */
  private final javax.inject.Provider<MarkAsReadConversationThread> pMarkAsReadConversationThreadProvider;

  private final javax.inject.Provider<SendConversationMessage> pSendConversationMessageProvider;

  private final javax.inject.Provider<MessageThreadsSync> pMessageThreadsSyncProvider;

  private final javax.inject.Provider<MessageThreadSync> pMessageThreadSyncProvider;

  public MessagingModule_ProvideMessagingFactory(MessagingModule module, Provider<UserManager> userManagerProvider, Provider<MessagingApi> messagingApiProvider, Provider<CitizenApi> citizenApiProvider, Provider<RadioApi> radioApiProvider, Provider<Bus> busProvider, Provider<MessagingDatabase> messagingDatabaseProvider, Provider<MessagingRealTime> messagingRealTimeProvider, Provider<MessagingConnectionManager> connectionManagerProvider, javax.inject.Provider<MarkAsReadConversationThread> pMarkAsReadConversationThreadProvider, javax.inject.Provider<SendConversationMessage> pSendConversationMessageProvider, javax.inject.Provider<MessageThreadsSync> pMessageThreadsSyncProvider, javax.inject.Provider<MessageThreadSync> pMessageThreadSyncProvider) {  
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.citizenApiProvider = citizenApiProvider;
    this.radioApiProvider = radioApiProvider;
    this.busProvider = busProvider;
    this.messagingDatabaseProvider = messagingDatabaseProvider;
    this.messagingRealTimeProvider = messagingRealTimeProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.pMarkAsReadConversationThreadProvider = pMarkAsReadConversationThreadProvider;
    this.pSendConversationMessageProvider = pSendConversationMessageProvider;
    this.pMessageThreadsSyncProvider = pMessageThreadsSyncProvider;
    this.pMessageThreadSyncProvider = pMessageThreadSyncProvider;
  }

  @Override
  public Messaging get() {  
    // Only the first eight providers are resolved here, left to right. The last four go to the
    // module as provider objects, so their instances are fetched only when the module, or what it
    // returns, calls get() on them, possibly more than once.
    return Preconditions.checkNotNull(
        module.provideMessaging(userManagerProvider.get(), messagingApiProvider.get(), citizenApiProvider.get(), radioApiProvider.get(), busProvider.get(), messagingDatabaseProvider.get(), messagingRealTimeProvider.get(), connectionManagerProvider.get(), pMarkAsReadConversationThreadProvider, pSendConversationMessageProvider, pMessageThreadsSyncProvider, pMessageThreadSyncProvider), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, taking the module and then the twelve providers in the
   * same order.
   */
  public static MessagingModule_ProvideMessagingFactory create(MessagingModule module, Provider<UserManager> userManagerProvider, Provider<MessagingApi> messagingApiProvider, Provider<CitizenApi> citizenApiProvider, Provider<RadioApi> radioApiProvider, Provider<Bus> busProvider, Provider<MessagingDatabase> messagingDatabaseProvider, Provider<MessagingRealTime> messagingRealTimeProvider, Provider<MessagingConnectionManager> connectionManagerProvider, javax.inject.Provider<MarkAsReadConversationThread> pMarkAsReadConversationThreadProvider, javax.inject.Provider<SendConversationMessage> pSendConversationMessageProvider, javax.inject.Provider<MessageThreadsSync> pMessageThreadsSyncProvider, javax.inject.Provider<MessageThreadSync> pMessageThreadSyncProvider) {  
    return new MessagingModule_ProvideMessagingFactory(module, userManagerProvider, messagingApiProvider, citizenApiProvider, radioApiProvider, busProvider, messagingDatabaseProvider, messagingRealTimeProvider, connectionManagerProvider, pMarkAsReadConversationThreadProvider, pSendConversationMessageProvider, pMessageThreadsSyncProvider, pMessageThreadSyncProvider);
  }

  /**
   * Proxies {@link MessagingModule#provideMessaging(UserManager, MessagingApi, CitizenApi, RadioApi, Bus, MessagingDatabase, MessagingRealTime, MessagingConnectionManager, Provider, Provider, Provider, Provider)}.
   */
  public static Messaging proxyProvideMessaging(MessagingModule instance, UserManager userManager, MessagingApi api, CitizenApi citizenApi, RadioApi radioApi, Bus otto, MessagingDatabase database, MessagingRealTime realTime, MessagingConnectionManager connectionManager, javax.inject.Provider<MarkAsReadConversationThread> pMarkAsReadConversationThread, javax.inject.Provider<SendConversationMessage> pSendConversationMessage, javax.inject.Provider<MessageThreadsSync> pMessageThreadsSync, javax.inject.Provider<MessageThreadSync> pMessageThreadSync) {  
    // For callers holding the eight dependencies as instances. The last four arguments stay
    // providers to match provideMessaging's parameters, and the same null check applies.
    return Preconditions.checkNotNull(
        instance.provideMessaging(userManager, api, citizenApi, radioApi, otto, database, realTime, connectionManager, pMarkAsReadConversationThread, pSendConversationMessage, pMessageThreadsSync, pMessageThreadSync), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
