/*
 * Factory that produces MessagingConfiguration by resolving a Context and ApiEndpoints from their
 * providers and passing both to MessagingModule.provideMessagingConfiguration. The instance path
 * through get() resolves dependencies at call time; the static proxy accepts them already
 * resolved. Either path turns a null result into an error rather than returning it.
 */
package com.dravano.tutorapp.application.messaging;

import android.content.Context;

import com.dravano.messaging.MessagingConfiguration;
import com.dravano.tutorapp.application.api.ApiEndpoints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideMessagingConfigurationFactory implements Factory<MessagingConfiguration> {
  private final MessagingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public MessagingModule_ProvideMessagingConfigurationFactory(
      MessagingModule module,
      Provider<Context> contextProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public MessagingConfiguration get() {  
    // Both providers are read in argument order, context first, on every call, and each call
    // creates a fresh configuration object through the module.
    MessagingConfiguration result = Preconditions.checkNotNull(module.provideMessagingConfiguration(contextProvider.get(), apiEndpointsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Stores the module and providers without calling either, so building the factory has no side
   * effects.
   */
  public static MessagingModule_ProvideMessagingConfigurationFactory create(
      MessagingModule module,
      Provider<Context> contextProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {  
    return new MessagingModule_ProvideMessagingConfigurationFactory(module, contextProvider, apiEndpointsProvider);
  }

  /** Proxies {@link MessagingModule#provideMessagingConfiguration(Context, ApiEndpoints)}. */
  public static MessagingConfiguration proxyProvideMessagingConfiguration(MessagingModule instance, Context context, ApiEndpoints apiEndpoints) {  
    return Preconditions.checkNotNull(instance.provideMessagingConfiguration(context, apiEndpoints), "Cannot return null from a non-@Nullable @Provides method");  
  }
}
