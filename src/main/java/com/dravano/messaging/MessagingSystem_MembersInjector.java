/*
 * Fills MessagingSystem.messaging for the component. injectMembers takes one value from the
 * Provider on each call and hands it to the static injectMessaging, which writes the
 * package-visible field directly.
 */
package com.dravano.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingSystem_MembersInjector implements MembersInjector<MessagingSystem> {
  private final Provider<Messaging> messagingProvider;

  public MessagingSystem_MembersInjector(Provider<Messaging> messagingProvider) {
    this.messagingProvider = messagingProvider;
  }

  public static MembersInjector<MessagingSystem> create(Provider<Messaging> messagingProvider) {
    return new MessagingSystem_MembersInjector(messagingProvider);
  }

  @Override
  public void injectMembers(MessagingSystem instance) {
    injectMessaging(instance, messagingProvider.get());
  }

  /**
   * Static, so a value already in hand can be assigned without building an injector.
   */
  public static void injectMessaging(MessagingSystem instance, Messaging messaging) {
    instance.messaging = messaging;
  }
}
