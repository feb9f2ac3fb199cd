/*
 * Supplies a SetHasRemovedMessages from a single Messaging dependency. get() fetches the
 * Messaging, passes it to the module's providesSetHasRemovedMessages method and throws a
 * NullPointerException if the result is null. create wraps the constructor, and the static proxy
 * method makes the same call when a Messaging is already at hand.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.thread.use.SetHasRemovedMessages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesSetHasRemovedMessagesFactory
    implements Factory<SetHasRemovedMessages> {
  private final MessageThreadPresentationModule module;

  private final Provider<Messaging> messagingProvider;

  public MessageThreadPresentationModule_ProvidesSetHasRemovedMessagesFactory(
      MessageThreadPresentationModule module,
      Provider<Messaging> messagingProvider) {  
    this.module = module;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public SetHasRemovedMessages get() {
    return Preconditions.checkNotNull(
        module.providesSetHasRemovedMessages(messagingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesSetHasRemovedMessagesFactory create(
      MessageThreadPresentationModule module,
      Provider<Messaging> messagingProvider) {  
    return new MessageThreadPresentationModule_ProvidesSetHasRemovedMessagesFactory(module, messagingProvider);
  }

  /**
   * Takes the Messaging directly, so no provider is involved, but the same null check applies to
   * what the module returns.
   */
  public static SetHasRemovedMessages proxyProvidesSetHasRemovedMessages(
      MessageThreadPresentationModule instance,
      Messaging messaging) {  
    return Preconditions.checkNotNull(instance.providesSetHasRemovedMessages(messaging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
