/*
 * Supplies the MessagingConnectionManager by resolving an Android Context, a UserManager, a
 * ConnectivityManager and a MessagingRealTime, then passing them to
 * MessagingModule.provideMessagingConnectionManager. get() resolves through providers on each
 * call, while proxyProvideMessagingConnectionManager takes ready instances. Both paths throw
 * NullPointerException when the module returns null.
 */
package com.dravano.messaging;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideMessagingConnectionManagerFactory implements Factory<MessagingConnectionManager> {
  private final MessagingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * No import names a ConnectivityManager, so this is the type of that name in this package, not
   * android.net.ConnectivityManager.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<MessagingRealTime> messagingRealTimeProvider;

  public MessagingModule_ProvideMessagingConnectionManagerFactory(MessagingModule module, Provider<Context> contextProvider, Provider<UserManager> userManagerProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<MessagingRealTime> messagingRealTimeProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.messagingRealTimeProvider = messagingRealTimeProvider;
  }

  @Override
  public MessagingConnectionManager get() {  
    // Providers are resolved left to right: context, user manager, connectivity manager, then the
    // real-time component. Any exception from one of them stops the call before the module runs.
    return Preconditions.checkNotNull(
        module.provideMessagingConnectionManager(contextProvider.get(), userManagerProvider.get(), connectivityManagerProvider.get(), messagingRealTimeProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, with identical argument order.
   */
  public static MessagingModule_ProvideMessagingConnectionManagerFactory create(MessagingModule module, Provider<Context> contextProvider, Provider<UserManager> userManagerProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<MessagingRealTime> messagingRealTimeProvider) {  
    return new MessagingModule_ProvideMessagingConnectionManagerFactory(module, contextProvider, userManagerProvider, connectivityManagerProvider, messagingRealTimeProvider);
  }

  /**
   * Proxies {@link MessagingModule#provideMessagingConnectionManager(Context, UserManager, ConnectivityManager, MessagingRealTime)}.
   */
  public static MessagingConnectionManager proxyProvideMessagingConnectionManager(MessagingModule instance, Context context, UserManager userManager, ConnectivityManager connectivityManager, MessagingRealTime messagingRealTime) {  
    // For callers that already hold all four dependencies; no provider is consulted, and the same
    // null check applies.
    return Preconditions.checkNotNull(
        instance.provideMessagingConnectionManager(context, userManager, connectivityManager, messagingRealTime), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
