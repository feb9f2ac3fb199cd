/*
 * Supplies the DownloaderConfig that MessagingModule received in its constructor, so every
 * injection site, including the attachments downloader provider, sees that one object.
 */
package com.dravano.messaging;

import com.dravano.api.messaging.downloader.DownloaderConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingModule_ProvideDownloaderConfigFactory implements Factory<DownloaderConfig> {
  private final MessagingModule module;

  public MessagingModule_ProvideDownloaderConfigFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public DownloaderConfig get() {
    // checkNotNull turns a null config into an immediate NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDownloaderConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideDownloaderConfigFactory create(MessagingModule module) {
    return new MessagingModule_ProvideDownloaderConfigFactory(module);
  }

  /**
   * Makes the same call and check without creating a factory.
   */
  public static DownloaderConfig proxyProvideDownloaderConfig(MessagingModule instance) {
    return Preconditions.checkNotNull(instance.provideDownloaderConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
