/*
 * Adapts ApiModule.provideFileApi to Dagger's Factory interface. get() pulls the shared
 * OkHttpClient and then ApiEndpoints from the injected providers and passes both to the module,
 * which reads the core URL rather than a file-specific one. A null result throws
 * NullPointerException with the given message. The static proxy applies the same check with
 * arguments supplied by the caller.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.messaging.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideFileApiFactory implements Factory<FileApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvideFileApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public FileApi get() {
    // Nothing is cached here, so each call runs provideFileApi again.
    return Preconditions.checkNotNull(
        module.provideFileApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideFileApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvideFileApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#provideFileApi(OkHttpClient, ApiEndpoints)}. */
  public static FileApi proxyProvideFileApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    return Preconditions.checkNotNull(
        instance.provideFileApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
