/*
 * Adapts one module provider method so the injection graph can build a TwilioAttachmentsDownloader
 * on demand. get() asks each of the four stored providers for an instance, in the order messaging,
 * context, bus, config, and passes them to MessagingModule.provideTwilioAttachmentsDownloader. A
 * null result is rejected by Preconditions.checkNotNull, which throws NullPointerException with
 * the fixed message. create builds the factory from providers, while the static proxy method calls
 * the module directly with instances the caller already holds.
 */
package com.dravano.messaging;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideTwilioAttachmentsDownloaderFactory implements Factory<TwilioAttachmentsDownloader> {
  private final MessagingModule module;

  private final Provider<Messaging> messagingProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<DownloaderConfig> configProvider;

  public MessagingModule_ProvideTwilioAttachmentsDownloaderFactory(MessagingModule module,
      Provider<Messaging> messagingProvider, Provider<Context> contextProvider,
      Provider<Bus> busProvider, Provider<DownloaderConfig> configProvider) {
    this.module = module;
    this.messagingProvider = messagingProvider;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.configProvider = configProvider;
  }

  @Override
  @SuppressWarnings("AnnotateNotNull")
  public TwilioAttachmentsDownloader get() {
    // Runs on every get() call, so each provider is queried again each time and the result is
    // never cached here.
    return Preconditions.checkNotNull(
        module.provideTwilioAttachmentsDownloader(
            messagingProvider.get(), contextProvider.get(), busProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideTwilioAttachmentsDownloaderFactory create(
      MessagingModule module, Provider<Messaging> messagingProvider,
      Provider<Context> contextProvider, Provider<Bus> busProvider,
      Provider<DownloaderConfig> configProvider) {
    return new MessagingModule_ProvideTwilioAttachmentsDownloaderFactory(module, messagingProvider, contextProvider, busProvider, configProvider);
  }

  public static TwilioAttachmentsDownloader proxyProvideTwilioAttachmentsDownloader(
      MessagingModule instance, Messaging messaging, Context context, Bus bus,
      DownloaderConfig config) {
    // Applies the same null check as get() but takes ready instances, so no provider is involved.
    return Preconditions.checkNotNull(
        instance.provideTwilioAttachmentsDownloader(messaging, context, bus, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
