/*
 * Dagger factory that builds the SenderManager by calling SenderModule.provideSenderManager with a
 * ConnectivityManager taken from its provider. Both get and the static proxy reject a null result
 * through Preconditions.checkNotNull, which throws a NullPointerException carrying the message
 * shown.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.tutorapp.application.connectivity.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SenderModule_ProvideSenderManagerFactory implements Factory<SenderManager> {
  private final SenderModule module;
  private final Provider<ConnectivityManager> cmProvider;

  public SenderModule_ProvideSenderManagerFactory(SenderModule module, Provider<ConnectivityManager> cmProvider) {  
    this.module = module;
    this.cmProvider = cmProvider;
  }

  @Override
  public SenderManager get() {  
    // cmProvider is read on every get call; sharing a single manager is left to the component's
    // @Singleton scoping, not to this factory.
    return Preconditions.checkNotNull(
        module.provideSenderManager(cmProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SenderModule_ProvideSenderManagerFactory create(SenderModule module, Provider<ConnectivityManager> cmProvider) {  
    return new SenderModule_ProvideSenderManagerFactory(module, cmProvider);
  }

  /**
   * This method simply does the same as calling {@link SenderModule#provideSenderManager(
   * ConnectivityManager)}.
   */
  public static SenderManager proxyProvideSenderManager(SenderModule instance, ConnectivityManager cm) {  
    return Preconditions.checkNotNull(
        instance.provideSenderManager(cm), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
