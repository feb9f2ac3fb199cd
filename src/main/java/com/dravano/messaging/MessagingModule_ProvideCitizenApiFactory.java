/*
 * Builds a CitizenApi for the Dagger graph: get() first resolves the OkHttpClient through
 * clientProvider, then hands it to MessagingModule.provideCitizenApi.
 */
package com.dravano.messaging;

import com.dravano.api.citizen.CitizenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MessagingModule_ProvideCitizenApiFactory implements Factory<CitizenApi> {
  private final MessagingModule module;

  private final Provider<OkHttpClient> clientProvider;

  public MessagingModule_ProvideCitizenApiFactory(MessagingModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public CitizenApi get() {
    // Nothing is cached here, so every get() calls the module again and CitizenFactory.createApi
    // runs once more; a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideCitizenApi(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideCitizenApiFactory create(MessagingModule module,
      Provider<OkHttpClient> clientProvider) {
    return new MessagingModule_ProvideCitizenApiFactory(module, clientProvider);
  }

  /**
   * Takes an already resolved client instead of going through clientProvider.
   */
  public static CitizenApi proxyProvideCitizenApi(MessagingModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideCitizenApi(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
