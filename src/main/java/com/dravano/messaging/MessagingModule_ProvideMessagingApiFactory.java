/*
 * Supplies the MessagingApi by passing an OkHttpClient from its provider to
 * MessagingModule.provideMessagingApi and rejecting a null result. The static proxy does the same
 * with a client the caller already holds.
 */
package com.dravano.messaging;

import com.dravano.api.messaging.MessagingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MessagingModule_ProvideMessagingApiFactory implements Factory<MessagingApi> {
  private final MessagingModule module;

  /**
   * Source of the HTTP client, resolved on each get() rather than at construction, so no client is
   * fetched until a MessagingApi is actually requested.
   */
  private final Provider<OkHttpClient> clientProvider;

  public MessagingModule_ProvideMessagingApiFactory(MessagingModule module, Provider<OkHttpClient> clientProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public MessagingApi get() {  
    // No instance is cached, so two get() calls invoke the module twice; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMessagingApi(clientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideMessagingApiFactory create(MessagingModule module, Provider<OkHttpClient> clientProvider) {  
    return new MessagingModule_ProvideMessagingApiFactory(module, clientProvider);
  }

  /**
   * Proxies {@link MessagingModule#provideMessagingApi(OkHttpClient)}.
   */
  public static MessagingApi proxyProvideMessagingApi(MessagingModule instance, OkHttpClient client) {  
    return Preconditions.checkNotNull(
        instance.provideMessagingApi(client), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
