/*
 * Builds a FindMessageThread on each get call by pulling a Bus, a MessagingApi and a Messaging
 * from their providers and passing them to the module's providesFindMessageThread. The providers
 * are stored at construction and only read inside get, so each call receives whatever instances
 * those providers return at that moment. A null from the module method fails at once with a
 * NullPointerException.
 */
package com.dravano.messaging.presentation.thread;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.thread.use.FindMessageThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesFindMessageThreadFactory implements Factory<FindMessageThread> {
  private final MessageThreadPresentationModule module;

  /**
   * These are held as Providers rather than values, so the dependencies are not obtained until get
   * runs.
   */
  private final Provider<Bus> busProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<Messaging> messagingProvider;

  public MessageThreadPresentationModule_ProvidesFindMessageThreadFactory(MessageThreadPresentationModule module, Provider<Bus> busProvider, Provider<MessagingApi> messagingApiProvider, Provider<Messaging> messagingProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public FindMessageThread get() {
    return Preconditions.checkNotNull(module.providesFindMessageThread(busProvider.get(), messagingApiProvider.get(), messagingProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesFindMessageThreadFactory create(MessageThreadPresentationModule module, Provider<Bus> busProvider, Provider<MessagingApi> messagingApiProvider, Provider<Messaging> messagingProvider) {
    return new MessageThreadPresentationModule_ProvidesFindMessageThreadFactory(module, busProvider, messagingApiProvider, messagingProvider);
  }

  /**
   * Gives the same result as get, but the caller supplies the dependencies instead of the
   * providers.
   */
  public static FindMessageThread proxyProvidesFindMessageThread(MessageThreadPresentationModule instance, Bus bus, MessagingApi messagingApi, Messaging messaging) {
    return Preconditions.checkNotNull(instance.providesFindMessageThread(bus, messagingApi, messaging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
