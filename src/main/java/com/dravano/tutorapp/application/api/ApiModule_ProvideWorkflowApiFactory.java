/*
 * Yields a WorkflowApi by handing the OkHttpClient and ApiEndpoints currently supplied by its
 * providers to ApiModule.provideWorkflowApi. The factory holds no result between calls, so each
 * get() repeats both provider lookups and the module call. The static proxy performs the same
 * module call from arguments the caller already has, and on both paths a null WorkflowApi is
 * turned into an exception instead of being returned.
 */
package com.dravano.tutorapp.application.api;

import com.dravano.api.workflow.WorkflowApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideWorkflowApiFactory implements Factory<WorkflowApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public ApiModule_ProvideWorkflowApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public WorkflowApi get() {
    // Evaluation is left to right, so the client is obtained before the endpoints. If the module
    // gives back null, checkNotNull raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideWorkflowApi(clientProvider.get(), apiEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideWorkflowApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new ApiModule_ProvideWorkflowApiFactory(module, clientProvider, apiEndpointsProvider);
  }

  /** Proxies {@link ApiModule#provideWorkflowApi(OkHttpClient, ApiEndpoints)}. */
  public static WorkflowApi proxyProvideWorkflowApi(
      ApiModule instance, OkHttpClient client, ApiEndpoints apiEndpoints) {
    // This is the same null-checked call as get(), fed directly by the caller.
    return Preconditions.checkNotNull(
        instance.provideWorkflowApi(client, apiEndpoints),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
