/*
 * Supplies the RadioApi by handing an OkHttpClient from its provider to
 * MessagingModule.provideRadioApi, mirroring the MessagingApi factory in this package. A null
 * result throws NullPointerException.
 */
package com.dravano.messaging;

import com.dravano.api.messaging.RadioApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MessagingModule_ProvideRadioApiFactory implements Factory<RadioApi> {
  private final MessagingModule module;

  /**
   * Resolved on each get() rather than at construction.
   */
  private final Provider<OkHttpClient> clientProvider;

  public MessagingModule_ProvideRadioApiFactory(MessagingModule module, Provider<OkHttpClient> clientProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public RadioApi get() {  
    // Nothing is cached, so each get() yields whatever a fresh module call returns.
    return Preconditions.checkNotNull(
        module.provideRadioApi(clientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideRadioApiFactory create(MessagingModule module, Provider<OkHttpClient> clientProvider) {  
    return new MessagingModule_ProvideRadioApiFactory(module, clientProvider);
  }

  /**
   * Proxies {@link MessagingModule#provideRadioApi(OkHttpClient)}.
   */
  public static RadioApi proxyProvideRadioApi(MessagingModule instance, OkHttpClient client) {  
    // For callers that already hold a client; no provider is consulted.
    return Preconditions.checkNotNull(
        instance.provideRadioApi(client), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
