/*
 * Factory that builds the messaging ConnectivityManager by passing the app's native connectivity
 * manager, taken from its provider, to MessagingModule.provideConnectivityManager. get() resolves
 * the dependency at call time, while the static proxy takes an already resolved native manager.
 * Both reject a null result.
 */
package com.dravano.tutorapp.application.messaging;

import com.dravano.messaging.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final MessagingModule module;

  private final Provider<com.dravano.tutorapp.application.connectivity.ConnectivityManager> nativeManagerProvider;

  public MessagingModule_ProvideConnectivityManagerFactory(
      MessagingModule module,
      Provider<com.dravano.tutorapp.application.connectivity.ConnectivityManager> nativeManagerProvider) {  
    this.module = module;
    this.nativeManagerProvider = nativeManagerProvider;
  }

  @Override
  public ConnectivityManager get() {  
    // Each call pulls a value from the provider and runs the module method again, so it builds a
    // new adapter. A null return fails with the quoted message instead of being passed on.
    ConnectivityManager result = Preconditions.checkNotNull(module.provideConnectivityManager(nativeManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Only wraps the arguments; nothing is resolved until get() is called.
   */
  public static MessagingModule_ProvideConnectivityManagerFactory create(
      MessagingModule module,
      Provider<com.dravano.tutorapp.application.connectivity.ConnectivityManager> nativeManagerProvider) {  
    return new MessagingModule_ProvideConnectivityManagerFactory(module, nativeManagerProvider);
  }

  /** Proxies {@link MessagingModule#provideConnectivityManager(com.dravano.tutorapp.application.connectivity.ConnectivityManager)}. */
  public static ConnectivityManager proxyProvideConnectivityManager(MessagingModule instance, com.dravano.tutorapp.application.connectivity.ConnectivityManager nativeManager) {  
    return Preconditions.checkNotNull(instance.provideConnectivityManager(nativeManager), "Cannot return null from a non-@Nullable @Provides method");  
  }
}
