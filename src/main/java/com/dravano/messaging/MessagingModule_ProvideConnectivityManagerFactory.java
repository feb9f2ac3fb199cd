/*
 * Gives the Dagger graph the ConnectivityManager held by MessagingModule, routing each get()
 * through provideConnectivityManager.
 */
package com.dravano.messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final MessagingModule module;

  public MessagingModule_ProvideConnectivityManagerFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    // A null from the module surfaces here as a NullPointerException with this message instead of
    // spreading into the messaging code.
    return Preconditions.checkNotNull(module.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideConnectivityManagerFactory create(MessagingModule module) {
    return new MessagingModule_ProvideConnectivityManagerFactory(module);
  }

  /**
   * Static variant for code that holds the module but no factory; it applies the same null check.
   */
  public static ConnectivityManager proxyProvideConnectivityManager(MessagingModule instance) {
    return Preconditions.checkNotNull(instance.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
