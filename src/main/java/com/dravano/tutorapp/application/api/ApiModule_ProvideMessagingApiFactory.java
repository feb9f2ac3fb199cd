/*
 * Adapts ApiModule.provideMessagingApi to Dagger's Factory interface. get() pulls the shared
 * OkHttpClient and then ApiEndpoints from the injected providers, passes both to the module, and
 * throws NullPointerException with the given message if the module returns null. The static proxy
 * runs the same module call and null check on arguments supplied by the caller.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.messaging.MessagingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideMessagingApiFactory implements Factory<MessagingApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvideMessagingApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public MessagingApi get() {
    // Nothing is cached here, so each call runs provideMessagingApi again and reads the messaging
    // URL as it stands at that moment.
    return Preconditions.checkNotNull(
        module.provideMessagingApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideMessagingApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvideMessagingApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#provideMessagingApi(OkHttpClient, ApiEndpoints)}. */
  public static MessagingApi proxyProvideMessagingApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    return Preconditions.checkNotNull(
        instance.provideMessagingApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
