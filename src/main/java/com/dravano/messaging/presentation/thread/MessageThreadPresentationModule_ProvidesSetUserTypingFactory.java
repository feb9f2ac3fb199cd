/*
 * Supplies a SetUserTyping: each get() fetches a Messaging from its provider, passes it to the
 * module's providesSetUserTyping method and throws a NullPointerException if the module returns
 * null. create builds the factory from a provider, and the static proxy method makes the same call
 * from an instance.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.thread.use.SetUserTyping;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesSetUserTypingFactory
    implements Factory<SetUserTyping> {
  private final MessageThreadPresentationModule module;

  private final Provider<Messaging> messagingProvider;

  /**
   * Holds only the module and the provider; the Messaging is not fetched until get() runs, so
   * building the factory does nothing beyond these two assignments.
   */
  public MessageThreadPresentationModule_ProvidesSetUserTypingFactory(
      MessageThreadPresentationModule module,
      Provider<Messaging> messagingProvider) {  
    this.module = module;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public SetUserTyping get() {
    return Preconditions.checkNotNull(
        module.providesSetUserTyping(messagingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesSetUserTypingFactory create(
      MessageThreadPresentationModule module,
      Provider<Messaging> messagingProvider) {  
    return new MessageThreadPresentationModule_ProvidesSetUserTypingFactory(module, messagingProvider);
  }

  public static SetUserTyping proxyProvidesSetUserTyping(
      MessageThreadPresentationModule instance,
      Messaging messaging) {  
    return Preconditions.checkNotNull(instance.providesSetUserTyping(messaging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
