/*
 * Adapts ApiModule.provideEventfulApi to Dagger's Factory interface. It holds only an ApiEndpoints
 * provider and no client provider, because that module method builds its own OkHttpClient. get()
 * throws NullPointerException with the given message if the module returns null, and the static
 * proxy applies the same check to a caller-supplied instance.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.eventful.EventfulApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideEventfulApiFactory implements Factory<EventfulApi> {
  private final ApiModule module;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvideEventfulApiFactory(
      ApiModule module, Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public EventfulApi get() {
    // Each call runs the module method again and reads the Eventful URL at that moment.
    return Preconditions.checkNotNull(
        module.provideEventfulApi(apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideEventfulApiFactory create(
      ApiModule module, Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvideEventfulApiFactory(module, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#provideEventfulApi(ApiEndpoints)}. */
  public static EventfulApi proxyProvideEventfulApi(
      ApiModule instance, ApiEndpoints apiEndpoints) {
    return Preconditions.checkNotNull(
        instance.provideEventfulApi(apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
