/*
 * Supplies a PromotionApi on demand by resolving an OkHttpClient and ApiEndpoints from their
 * providers and passing both to ApiModule.providePromotionApi. The factory keeps only the module
 * and the two providers and caches nothing, so each get() resolves both providers and calls the
 * module method again. The static proxy makes the same module call with arguments already in hand,
 * and both paths reject a null result.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.promotion.PromotionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidePromotionApiFactory implements Factory<PromotionApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvidePromotionApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public PromotionApi get() {
    // Java evaluates the arguments left to right, so the client provider is resolved before the
    // endpoints provider. If the module returns null, checkNotNull throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.providePromotionApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidePromotionApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvidePromotionApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#providePromotionApi(OkHttpClient, ApiEndpoints)}. */
  public static PromotionApi proxyProvidePromotionApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    // This path needs no providers, so it can be used with instances that already exist, and it
    // keeps the same null rule as get().
    return Preconditions.checkNotNull(
        instance.providePromotionApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
