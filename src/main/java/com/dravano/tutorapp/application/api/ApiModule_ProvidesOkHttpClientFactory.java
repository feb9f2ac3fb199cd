/*
 * Builds the OkHttpClient through ApiModule.providesOkHttpClient, which receives six dependencies:
 * Context, Preferences, Bus, EventfulApi, UserManager and ApiEndpoints. The factory stores one
 * provider per dependency and caches nothing, so each get() resolves all six and calls the module
 * method again; whether the same client comes back depends on the providers and the module. The
 * static proxy accepts the six values directly and applies the same null rejection.
 */
package com.dravano.tutorapp.application.api;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.api.eventful.EventfulApi;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  private final Provider<EventfulApi> eventfulApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  /**
   * The six providers are only stored here. None is resolved until get() runs, so building this
   * factory never triggers their work.
   */
  public ApiModule_ProvidesOkHttpClientFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider,
      Provider<EventfulApi> eventfulApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.eventfulApiProvider = eventfulApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The six providers are resolved strictly in argument order, from context to endpoints,
    // because Java evaluates arguments left to right. A provider that fails stops the remaining
    // ones from being called, and a null client from the module makes checkNotNull throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesOkHttpClient(
            contextProvider.get(),
            preferencesProvider.get(),
            busProvider.get(),
            eventfulApiProvider.get(),
            userManagerProvider.get(),
            apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter order here must match the constructor's and the module method's, since create
   * passes the providers through positionally.
   */
  public static ApiModule_ProvidesOkHttpClientFactory create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider,
      Provider<EventfulApi> eventfulApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvidesOkHttpClientFactory(
        module,
        contextProvider,
        preferencesProvider,
        busProvider,
        eventfulApiProvider,
        userManagerProvider,
        apiEndpointsProvider);
  }

  /**
   * Proxies {@link ApiModule#providesOkHttpClient(Context, Preferences, Bus, EventfulApi,
   * UserManager, ApiEndpoints)}.
   */
  public static OkHttpClient proxyProvidesOkHttpClient(
      ApiModule instance,
      Context context,
      Preferences preferences,
      Bus bus,
      EventfulApi eventfulApi,
      UserManager userManager,
      ApiEndpoints apiEndpoints) {
    // The caller must supply all six values itself, and a null OkHttpClient still ends in a
    // NullPointerException.
    return Preconditions.checkNotNull(
        instance.providesOkHttpClient(
            context, preferences, bus, eventfulApi, userManager, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
