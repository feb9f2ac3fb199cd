/*
 * Adapts MessagingModule.provideTwilioChannelsData to the injection graph so it can supply a
 * TwilioChannelsData. get() pulls a MessageThreadsSync, a Messaging and a LeaveChannel from the
 * stored providers, in that order, and passes them to the module. A null result makes
 * Preconditions.checkNotNull throw NullPointerException rather than hand null to the graph. create
 * wraps providers in a new factory, and the static proxy method runs the same call and check on
 * instances the caller supplies.
 */
package com.dravano.messaging;

import com.dravano.messaging.model.TwilioChannelsData;
import com.dravano.messaging.presentation.thread.use.LeaveChannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideTwilioChannelsDataFactory implements Factory<TwilioChannelsData> {
  private final MessagingModule module;

  private final Provider<MessageThreadsSync> messageThreadsSyncProvider;

  private final Provider<Messaging> messagingProvider;

  private final Provider<LeaveChannel> leaveChannelProvider;

  public MessagingModule_ProvideTwilioChannelsDataFactory(MessagingModule module,
      Provider<MessageThreadsSync> messageThreadsSyncProvider,
      Provider<Messaging> messagingProvider, Provider<LeaveChannel> leaveChannelProvider) {
    this.module = module;
    this.messageThreadsSyncProvider = messageThreadsSyncProvider;
    this.messagingProvider = messagingProvider;
    this.leaveChannelProvider = leaveChannelProvider;
  }

  @Override
  @SuppressWarnings("AnnotateNotNull")
  public TwilioChannelsData get() {
    // Nothing is memoised, so every call asks all three providers again and calls the module
    // method once.
    return Preconditions.checkNotNull(
        module.provideTwilioChannelsData(
            messageThreadsSyncProvider.get(),
            messagingProvider.get(),
            leaveChannelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideTwilioChannelsDataFactory create(
      MessagingModule module,
      Provider<MessageThreadsSync> messageThreadsSyncProvider,
      Provider<Messaging> messagingProvider,
      Provider<LeaveChannel> leaveChannelProvider) {
    return new MessagingModule_ProvideTwilioChannelsDataFactory(module, messageThreadsSyncProvider, messagingProvider, leaveChannelProvider);
  }

  /**
   * Skips the providers and passes the given objects straight through, with the same non-null rule
   * as get().
   */
  public static TwilioChannelsData proxyProvideTwilioChannelsData(
      MessagingModule instance,
      MessageThreadsSync messageThreadsSync,
      Messaging messaging,
      LeaveChannel leaveChannel) {
    return Preconditions.checkNotNull(
        instance.provideTwilioChannelsData(messageThreadsSync, messaging, leaveChannel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
