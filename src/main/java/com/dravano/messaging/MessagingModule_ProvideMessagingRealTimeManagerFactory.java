/*
 * Supplies the MessagingRealTime component to MessagingModule.provideMessagingRealTimeManager. A
 * Pusher client, an Otto Bus, a UserManager and the messaging database are resolved on each call.
 * Providers for the private and presence channel listeners are passed along unresolved. get() is
 * the provider path and proxyProvideMessagingRealTimeManager the direct one, and both throw
 * NullPointerException on a null result.
 */
package com.dravano.messaging;

import com.pusher.client.Pusher;
import com.squareup.otto.Bus;
import com.dravano.messaging.listeners.PresenceChannelListener;
import com.dravano.messaging.listeners.PrivateChannelListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideMessagingRealTimeManagerFactory implements Factory<MessagingRealTime> {
  private final MessagingModule module;

  private final Provider<Pusher> pusherProvider;

  private final Provider<Bus> busProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingDatabase> databaseProvider;

  /**
   * Kept as a provider and passed on as one, so listener instances are obtained by the module or
   * its result when needed rather than up front.
   */
  private final Provider<PrivateChannelListener> privateChannelListenerProvider;

  private final Provider<PresenceChannelListener> presenceChannelListenerProvider;

  public MessagingModule_ProvideMessagingRealTimeManagerFactory(MessagingModule module, Provider<Pusher> pusherProvider, Provider<Bus> busProvider, Provider<UserManager> userManagerProvider, Provider<MessagingDatabase> databaseProvider, Provider<PrivateChannelListener> privateChannelListenerProvider, Provider<PresenceChannelListener> presenceChannelListenerProvider) {  
    this.module = module;
    this.pusherProvider = pusherProvider;
    this.busProvider = busProvider;
    this.userManagerProvider = userManagerProvider;
    this.databaseProvider = databaseProvider;
    this.privateChannelListenerProvider = privateChannelListenerProvider;
    this.presenceChannelListenerProvider = presenceChannelListenerProvider;
  }

  @Override
  public MessagingRealTime get() {  
    // Resolution order is Pusher, bus, user manager, then database. The two listener providers are
    // forwarded without calling get(), so building this component does not by itself build either
    // listener.
    return Preconditions.checkNotNull(
        module.provideMessagingRealTimeManager(pusherProvider.get(), busProvider.get(), userManagerProvider.get(), databaseProvider.get(), privateChannelListenerProvider, presenceChannelListenerProvider), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, with the same argument order.
   */
  public static MessagingModule_ProvideMessagingRealTimeManagerFactory create(MessagingModule module, Provider<Pusher> pusherProvider, Provider<Bus> busProvider, Provider<UserManager> userManagerProvider, Provider<MessagingDatabase> databaseProvider, Provider<PrivateChannelListener> privateChannelListenerProvider, Provider<PresenceChannelListener> presenceChannelListenerProvider) {  
    return new MessagingModule_ProvideMessagingRealTimeManagerFactory(module, pusherProvider, busProvider, userManagerProvider, databaseProvider, privateChannelListenerProvider, presenceChannelListenerProvider);
  }

  /**
   * Proxies {@link MessagingModule#provideMessagingRealTimeManager(Pusher, Bus, UserManager, MessagingDatabase, Provider, Provider)}.
   */
  public static MessagingRealTime proxyProvideMessagingRealTimeManager(MessagingModule instance, Pusher pusher, Bus bus, UserManager userManager, MessagingDatabase database, Provider<PrivateChannelListener> privateChannelListenerProvider, Provider<PresenceChannelListener> presenceChannelListenerProvider) {  
    // Takes the first four dependencies as instances but the two listeners as providers, mirroring
    // the module method's parameters; the same null check applies.
    return Preconditions.checkNotNull(
        instance.provideMessagingRealTimeManager(pusher, bus, userManager, database, privateChannelListenerProvider, presenceChannelListenerProvider), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
