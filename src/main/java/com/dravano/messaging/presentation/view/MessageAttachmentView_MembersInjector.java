/*
 * Sets the downloader field of a MessageAttachmentView from a provider. create wraps the provider,
 * and injectMembers takes one downloader per call and passes it to the static setter.
 */
package com.dravano.messaging.presentation.view;

import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageAttachmentView_MembersInjector
        implements MembersInjector<MessageAttachmentView> {
  private final Provider<TwilioAttachmentsDownloader> twilioAttachmentsDownloaderProvider;

  public MessageAttachmentView_MembersInjector(
          Provider<TwilioAttachmentsDownloader> twilioAttachmentsDownloaderProvider) {
    this.twilioAttachmentsDownloaderProvider = twilioAttachmentsDownloaderProvider;
  }

  public static MembersInjector<MessageAttachmentView> create(
          Provider<TwilioAttachmentsDownloader> twilioAttachmentsDownloaderProvider) {
    return new MessageAttachmentView_MembersInjector(twilioAttachmentsDownloaderProvider);
  }

  @Override
  public void injectMembers(MessageAttachmentView instance) {
    injectTwilioAttachmentsDownloader(instance, twilioAttachmentsDownloaderProvider.get());
  }

  /**
   * Public and static so that the injectors for the mine and theirs attachment views can reuse it
   * to set the field they inherit from this class.
   */
  public static void injectTwilioAttachmentsDownloader(
          MessageAttachmentView instance,
          TwilioAttachmentsDownloader twilioAttachmentsDownloader) {
    instance.twilioAttachmentsDownloader = twilioAttachmentsDownloader;
  }
}
