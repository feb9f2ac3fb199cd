/*
 * Supplies a PresenceChannelListener by passing a Gson instance and an Otto Bus, each resolved
 * from its provider, to MessagingModule.providePresenceChannelListener. The static proxy does the
 * same with instances the caller holds. Both paths reject a null result with NullPointerException.
 */
package com.dravano.messaging;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.messaging.listeners.PresenceChannelListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvidePresenceChannelListenerFactory implements Factory<PresenceChannelListener> {
  private final MessagingModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  public MessagingModule_ProvidePresenceChannelListenerFactory(MessagingModule module, Provider<Gson> gsonProvider, Provider<Bus> busProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
  }

  @Override
  public PresenceChannelListener get() {  
    // Gson is resolved before the bus, and both are fetched again on every call. The module is
    // invoked each time, with no caching in this factory.
    return Preconditions.checkNotNull(
        module.providePresenceChannelListener(gsonProvider.get(), busProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvidePresenceChannelListenerFactory create(MessagingModule module, Provider<Gson> gsonProvider, Provider<Bus> busProvider) {  
    return new MessagingModule_ProvidePresenceChannelListenerFactory(module, gsonProvider, busProvider);
  }

  /**
   * Proxies {@link MessagingModule#providePresenceChannelListener(Gson, Bus)}.
   */
  public static PresenceChannelListener proxyProvidePresenceChannelListener(MessagingModule instance, Gson gson, Bus bus) {  
    // For callers that already hold a Gson and a bus; no provider is consulted.
    return Preconditions.checkNotNull(
        instance.providePresenceChannelListener(gson, bus), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
