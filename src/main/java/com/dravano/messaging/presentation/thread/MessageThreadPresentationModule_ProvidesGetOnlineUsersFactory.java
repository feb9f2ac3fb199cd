/*
 * Yields GetUserOnlineStatus objects for the graph by fetching Messaging from its provider on each
 * get call and passing it to the module's providesGetOnlineUsers. The class name follows that
 * method's name, not the returned type. A null from the module method fails immediately with a
 * NullPointerException.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.thread.use.GetUserOnlineStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesGetOnlineUsersFactory implements Factory<GetUserOnlineStatus> {
  private final MessageThreadPresentationModule module;

  private final Provider<Messaging> messagingProvider;

  public MessageThreadPresentationModule_ProvidesGetOnlineUsersFactory(MessageThreadPresentationModule module, Provider<Messaging> messagingProvider) {
    this.module = module;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public GetUserOnlineStatus get() {
    return Preconditions.checkNotNull(module.providesGetOnlineUsers(messagingProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesGetOnlineUsersFactory create(MessageThreadPresentationModule module, Provider<Messaging> messagingProvider) {
    return new MessageThreadPresentationModule_ProvidesGetOnlineUsersFactory(module, messagingProvider);
  }

  /**
   * Skips the provider and calls providesGetOnlineUsers with a Messaging passed in by the caller,
   * applying the same null check.
   */
  public static GetUserOnlineStatus proxyProvidesGetOnlineUsers(MessageThreadPresentationModule instance,
      Messaging messaging) {
    return Preconditions.checkNotNull(instance.providesGetOnlineUsers(messaging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
