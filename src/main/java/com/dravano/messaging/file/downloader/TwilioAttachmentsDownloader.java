/*
 * Declares three attachment operations: opening a conversation image in a gallery app, loading a
 * message image into an ImageView alongside a second view, and downloading the attachment of a
 * Twilio chat message.
 */
package com.dravano.messaging.file.downloader;

import android.view.View;
import android.widget.ImageView;

import com.twilio.chat.Message;

public interface TwilioAttachmentsDownloader {

  // Open the image in the gallery
  public void openImageFromConversationMessageInGallery(String messageId, String conversationFileName, String conversationSid);

  // Load an image for this image view
  public void loadImageFromConversationMessage(String messageId,
                                   String conversationFileName,
                                   long conversationFileSize,
                                   String conversationSid,
                                   ImageView imageView,
                                   View downloadingView,
                                   Message twilioMessage);

  // Download an attachment
  public void downloadAttachment(Message message);
}
