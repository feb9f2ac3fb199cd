/*
 * Supplies LoadMessageThread objects by reading Messaging from its provider each time get is
 * called and passing it to the module's providesLoadMessageThread. That module method builds a new
 * object, so every get returns a distinct LoadMessageThread. A null return causes a
 * NullPointerException with the message shown.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.thread.use.LoadMessageThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesLoadMessageThreadFactory implements Factory<LoadMessageThread> {
  private final MessageThreadPresentationModule module;

  private final Provider<Messaging> messagingProvider;

  public MessageThreadPresentationModule_ProvidesLoadMessageThreadFactory(MessageThreadPresentationModule module, Provider<Messaging> messagingProvider) {
    this.module = module;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public LoadMessageThread get() {
    return Preconditions.checkNotNull(module.providesLoadMessageThread(messagingProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesLoadMessageThreadFactory create(MessageThreadPresentationModule module, Provider<Messaging> messagingProvider) {
    return new MessageThreadPresentationModule_ProvidesLoadMessageThreadFactory(module, messagingProvider);
  }

  /**
   * Calls providesLoadMessageThread with a Messaging supplied by the caller rather than a
   * provider, with the same null check.
   */
  public static LoadMessageThread proxyProvidesLoadMessageThread(MessageThreadPresentationModule instance,
      Messaging messaging) {
    return Preconditions.checkNotNull(instance.providesLoadMessageThread(messaging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
