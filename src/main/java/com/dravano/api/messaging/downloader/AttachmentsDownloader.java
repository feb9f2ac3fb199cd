/*
 * Contract for conversation-message attachments: saving one to public Downloads, opening a cached
 * image in a viewer, or showing it in an ImageView together with a progress view.
 */
package com.dravano.api.messaging.downloader;

import android.view.View;
import android.widget.ImageView;

public interface AttachmentsDownloader {
    long downloadAttachment(long messageId, String attachmentFilename);
    void openImageFromConversationMessageInGallery(long messageId, String attachmentFileName, long attachmentId);
    void loadImageFromConversationMessage(long messageId, String fileName, long fileSize, long attachmentId,
                                          ImageView into, View downloadingView);
}
