/*
 * Creates a UserApi through ApiModule.provideUserApi, feeding it an OkHttpClient and ApiEndpoints
 * obtained from the injected providers at call time. Because the factory stores providers rather
 * than values, each get() re-resolves them and calls the module again, so any sharing of instances
 * depends on those providers and the module. The static proxy skips the providers but applies the
 * same non-null rule.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.user.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvideUserApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public UserApi get() {
    // The client provider is resolved first, then the endpoints provider. A null from
    // provideUserApi makes checkNotNull throw NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideUserApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideUserApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvideUserApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#provideUserApi(OkHttpClient, ApiEndpoints)}. */
  public static UserApi proxyProvideUserApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    // The caller supplies the module instance and both arguments, and a null result still throws.
    return Preconditions.checkNotNull(
        instance.provideUserApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
