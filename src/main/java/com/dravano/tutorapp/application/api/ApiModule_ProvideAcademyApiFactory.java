/*
 * Adapts ApiModule.provideAcademyApi to Dagger's Factory interface. get() pulls an OkHttpClient
 * and an ApiEndpoints from the injected providers, passes them to the module, and throws
 * NullPointerException with the given message if the module returns null. The static proxy applies
 * the same null check to arguments supplied by the caller.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.tutor.AcademyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideAcademyApiFactory implements Factory<AcademyApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvideAcademyApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public AcademyApi get() {
    // Java evaluates the arguments left to right, so the client is obtained before the endpoints.
    // Nothing is cached here, so each call runs provideAcademyApi again.
    return Preconditions.checkNotNull(
        module.provideAcademyApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideAcademyApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvideAcademyApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#provideAcademyApi(OkHttpClient, ApiEndpoints)}. */
  public static AcademyApi proxyProvideAcademyApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    return Preconditions.checkNotNull(
        instance.provideAcademyApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
