/*
 * Sets the downloader field that a MessageTheirsAttachmentView inherits. create wraps the
 * provider, and injectMembers passes one downloader per call to the base class injector's static
 * setter.
 */
package com.dravano.messaging.presentation.view;

import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageTheirsAttachmentView_MembersInjector
        implements MembersInjector<MessageTheirsAttachmentView> {
  private final Provider<TwilioAttachmentsDownloader> twilioAttachmentsDownloaderProvider;

  public MessageTheirsAttachmentView_MembersInjector(
          Provider<TwilioAttachmentsDownloader> twilioAttachmentsDownloaderProvider) {
    this.twilioAttachmentsDownloaderProvider = twilioAttachmentsDownloaderProvider;
  }

  public static MembersInjector<MessageTheirsAttachmentView> create(
          Provider<TwilioAttachmentsDownloader> twilioAttachmentsDownloaderProvider) {
    return new MessageTheirsAttachmentView_MembersInjector(twilioAttachmentsDownloaderProvider);
  }

  @Override
  public void injectMembers(MessageTheirsAttachmentView instance) {
    // The field belongs to MessageAttachmentView, so its static setter is reused here.
    MessageAttachmentView_MembersInjector.injectTwilioAttachmentsDownloader(
            instance, twilioAttachmentsDownloaderProvider.get());
  }
}
