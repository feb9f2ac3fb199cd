/*
 * Adapts ApiModule.provideCitizenApi to Dagger's Factory interface. get() pulls the shared
 * OkHttpClient and then ApiEndpoints from the injected providers, passes both to the module, and
 * throws NullPointerException with the given message on a null result. The static proxy calls the
 * module with arguments supplied by the caller.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.citizen.CitizenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideCitizenApiFactory implements Factory<CitizenApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvideCitizenApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public CitizenApi get() {
    // Nothing is cached here, so each call runs provideCitizenApi again and reads the citizen URL
    // as it stands at that moment.
    return Preconditions.checkNotNull(
        module.provideCitizenApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideCitizenApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvideCitizenApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#provideCitizenApi(OkHttpClient, ApiEndpoints)}. */
  public static CitizenApi proxyProvideCitizenApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    return Preconditions.checkNotNull(
        instance.provideCitizenApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
