/*
 * Assigns the Messaging field of MessageThreadsViewModel, and so of any subclass passed in, from a
 * stored provider. injectMembers asks the provider for a value on each call and passes it to the
 * static injectMessaging, which can also be called directly.
 */
package com.dravano.messaging.presentation.threads;

import com.dravano.messaging.Messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageThreadsViewModel_MembersInjector implements MembersInjector<MessageThreadsViewModel> {
  private final Provider<Messaging> messagingProvider;

  public MessageThreadsViewModel_MembersInjector(Provider<Messaging> messagingProvider) {
    this.messagingProvider = messagingProvider;
  }

  public static MembersInjector<MessageThreadsViewModel> create(
      Provider<Messaging> messagingProvider) {
    return new MessageThreadsViewModel_MembersInjector(messagingProvider);
  }

  @Override
  public void injectMembers(MessageThreadsViewModel instance) {
    injectMessaging(instance, messagingProvider.get());
  }

  public static void injectMessaging(MessageThreadsViewModel instance, Messaging messaging) {
    instance.messaging = messaging;
  }
}
