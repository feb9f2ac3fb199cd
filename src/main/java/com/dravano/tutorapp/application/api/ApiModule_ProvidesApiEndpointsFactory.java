/*
 * Obtains ApiEndpoints from ApiModule.providesApiEndpoints using the Context supplied by the
 * stored provider. No value is kept between calls, so each get() reads the context provider and
 * calls the module again. The static proxy does the same with a Context already in hand.
 */
package com.dravano.tutorapp.application.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesApiEndpointsFactory implements Factory<ApiEndpoints> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvidesApiEndpointsFactory(
      ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiEndpoints get() {
    // A null ApiEndpoints from the module makes checkNotNull throw NullPointerException here.
    return Preconditions.checkNotNull(
        module.providesApiEndpoints(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidesApiEndpointsFactory create(
      ApiModule module, Provider<Context> contextProvider) {
    return new ApiModule_ProvidesApiEndpointsFactory(module, contextProvider);
  }

  /** Proxies {@link ApiModule#providesApiEndpoints(Context)}. */
  public static ApiEndpoints proxyProvidesApiEndpoints(ApiModule instance, Context context) {
    // This takes the same non-null rule as get() and involves no provider lookup.
    return Preconditions.checkNotNull(
        instance.providesApiEndpoints(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
