/*
 * Supplies the attachments downloader to the Dagger graph by calling
 * MessagingModule.provideAttachmentsDownloader, which returns the instance the module was
 * constructed with.
 */
package com.dravano.messaging;

import com.dravano.api.messaging.downloader.AttachmentsDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingModule_ProvideAttachmentsDownloaderFactory implements Factory<AttachmentsDownloader> {
  private final MessagingModule module;

  public MessagingModule_ProvideAttachmentsDownloaderFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public AttachmentsDownloader get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a missing downloader fails here rather than where it is used.
    return Preconditions.checkNotNull(module.provideAttachmentsDownloader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideAttachmentsDownloaderFactory create(MessagingModule module) {
    return new MessagingModule_ProvideAttachmentsDownloaderFactory(module);
  }

  /**
   * Static form for callers holding only the module; it applies the same null check.
   */
  public static AttachmentsDownloader proxyProvideAttachmentsDownloader(MessagingModule instance) {
    return Preconditions.checkNotNull(instance.provideAttachmentsDownloader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
