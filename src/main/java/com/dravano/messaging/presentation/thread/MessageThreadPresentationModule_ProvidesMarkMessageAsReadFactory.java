/*
 * Hands out MarkMessageAsRead objects by pulling Messaging from its provider on every get call and
 * passing it to the module's providesMarkMessageAsRead. Each call yields a new use case built on
 * whatever Messaging the provider returns then. A null result becomes a NullPointerException with
 * the message shown.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.thread.use.MarkMessageAsRead;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesMarkMessageAsReadFactory implements Factory<MarkMessageAsRead> {
  private final MessageThreadPresentationModule module;

  private final Provider<Messaging> messagingProvider;

  public MessageThreadPresentationModule_ProvidesMarkMessageAsReadFactory(MessageThreadPresentationModule module, Provider<Messaging> messagingProvider) {
    this.module = module;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public MarkMessageAsRead get() {
    return Preconditions.checkNotNull(module.providesMarkMessageAsRead(messagingProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesMarkMessageAsReadFactory create(MessageThreadPresentationModule module, Provider<Messaging> messagingProvider) {
    return new MessageThreadPresentationModule_ProvidesMarkMessageAsReadFactory(module, messagingProvider);
  }

  /**
   * Performs the same construction as get but with a Messaging passed in by the caller, still
   * rejecting a null result.
   */
  public static MarkMessageAsRead proxyProvidesMarkMessageAsRead(MessageThreadPresentationModule instance,
      Messaging messaging) {
    return Preconditions.checkNotNull(instance.providesMarkMessageAsRead(messaging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
