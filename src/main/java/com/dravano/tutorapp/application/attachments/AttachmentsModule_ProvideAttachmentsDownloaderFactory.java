/*
 * Adapts AttachmentsModule.provideAttachmentsDownloader to Dagger's Factory interface. The
 * constructor, or create, stores the module and one Provider per parameter. Each get() call pulls
 * a value from every provider and passes them to the module method; this class keeps no instance
 * of its own, so it adds no caching. proxyProvideAttachmentsDownloader calls the same module
 * method with ready-made arguments instead of providers.
 */
package com.dravano.tutorapp.application.attachments;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.downloader.DownloaderConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentsModule_ProvideAttachmentsDownloaderFactory implements Factory<AttachmentsDownloader> {
  private final AttachmentsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<FileApi> fileApiProvider;

  private final Provider<DownloaderConfig> configProvider;

  public AttachmentsModule_ProvideAttachmentsDownloaderFactory(AttachmentsModule module,
      Provider<Context> contextProvider, Provider<Bus> busProvider,
      Provider<FileApi> fileApiProvider, Provider<DownloaderConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.fileApiProvider = fileApiProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AttachmentsDownloader get() {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message, because the method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideAttachmentsDownloader(contextProvider.get(), busProvider.get(), fileApiProvider.get(), configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AttachmentsModule_ProvideAttachmentsDownloaderFactory create(
      AttachmentsModule module, Provider<Context> contextProvider, Provider<Bus> busProvider,
      Provider<FileApi> fileApiProvider, Provider<DownloaderConfig> configProvider) {
    return new AttachmentsModule_ProvideAttachmentsDownloaderFactory(module, contextProvider, busProvider, fileApiProvider, configProvider);
  }

  public static AttachmentsDownloader proxyProvideAttachmentsDownloader(AttachmentsModule instance,
      Context context, Bus bus, FileApi fileApi, DownloaderConfig config) {
    // Same null check as get(), applied to arguments the caller already holds.
    return Preconditions.checkNotNull(
        instance.provideAttachmentsDownloader(context, bus, fileApi, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
