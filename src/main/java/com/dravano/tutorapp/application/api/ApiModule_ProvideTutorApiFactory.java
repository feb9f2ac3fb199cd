/*
 * Produces a TutorApi by asking the module's provideTutorApi for one, built from an OkHttpClient
 * and ApiEndpoints taken from the stored providers. Nothing is memoised here: each get() fetches
 * fresh values from both providers and invokes the module again. A static proxy offers the same
 * call for callers that hold the module, client and endpoints directly, and both routes throw
 * rather than return null.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideTutorApiFactory implements Factory<TutorApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvideTutorApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public TutorApi get() {
    // The client is requested before the endpoints because arguments are evaluated left to right.
    // A null TutorApi from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTutorApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideTutorApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvideTutorApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#provideTutorApi(OkHttpClient, ApiEndpoints)}. */
  public static TutorApi proxyProvideTutorApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    // This applies the same null check as get(), without any provider lookup.
    return Preconditions.checkNotNull(
        instance.provideTutorApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
