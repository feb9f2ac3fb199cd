/*
 * Supplies a RadioApi by taking an OkHttpClient and ApiEndpoints from the stored providers and
 * passing both to ApiModule.providesRadioApi. The factory caches nothing, so each get() repeats
 * the two provider lookups and the module call. The static proxy makes the same call from
 * arguments the caller provides, and both paths reject a null RadioApi by throwing.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.messaging.RadioApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesRadioApiFactory implements Factory<RadioApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvidesRadioApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public RadioApi get() {
    // The client is resolved before the endpoints, following left-to-right argument evaluation. A
    // null from providesRadioApi makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesRadioApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidesRadioApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvidesRadioApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#providesRadioApi(OkHttpClient, ApiEndpoints)}. */
  public static RadioApi proxyProvidesRadioApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    // This skips the providers entirely and keeps the same null check as get().
    return Preconditions.checkNotNull(
        instance.providesRadioApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
