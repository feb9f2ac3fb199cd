/*
 * Adapts AttachmentsModule.provideDownloaderConfig to Dagger's Factory interface by holding the
 * module and providers for Context, UserManager and ApiEndpoints. Each get() resolves all three
 * providers and builds a config through the module, with no caching here. create is a static
 * shorthand for the constructor, and proxyProvideDownloaderConfig skips the providers and takes
 * the values directly.
 */
package com.dravano.tutorapp.application.attachments;

import android.content.Context;

import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.tutorapp.application.api.ApiEndpoints;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentsModule_ProvideDownloaderConfigFactory implements Factory<DownloaderConfig> {
  private final AttachmentsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ApiEndpoints> apiEndpointsProvider;

  public AttachmentsModule_ProvideDownloaderConfigFactory(AttachmentsModule module,
      Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.apiEndpointsProvider = apiEndpointsProvider;
  }

  @Override
  public DownloaderConfig get() {
    // Providers are resolved in parameter order; if the module returns null, checkNotNull throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDownloaderConfig(contextProvider.get(), userManagerProvider.get(), apiEndpointsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AttachmentsModule_ProvideDownloaderConfigFactory create(AttachmentsModule module,
      Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
      Provider<ApiEndpoints> apiEndpointsProvider) {
    return new AttachmentsModule_ProvideDownloaderConfigFactory(module, contextProvider, userManagerProvider, apiEndpointsProvider);
  }

  public static DownloaderConfig proxyProvideDownloaderConfig(AttachmentsModule instance,
      Context context, UserManager userManager, ApiEndpoints apiEndpoints) {
    // For callers that already hold the three dependencies; the null rule is the same as in get().
    return Preconditions.checkNotNull(
        instance.provideDownloaderConfig(context, userManager, apiEndpoints), "Cannot return null from a non-@Nullable @Provides method");
  }
}
