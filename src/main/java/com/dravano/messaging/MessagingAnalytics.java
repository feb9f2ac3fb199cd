/*
 * Declares the messaging analytics events that screens report: screen views, row and menu clicks,
 * sent messages, attachment actions, permission prompts and API outcomes. Each method takes only
 * the ids or strings that become event properties.
 */
package com.dravano.messaging;

import android.os.Bundle;

/**
 * An interface for tracking user messaging events per screen
 */
public interface MessagingAnalytics {

  void viewedMessageThreads(boolean archived);

  void viewedLockedThreadDialog(long threadId);

  void trackClickedMessageThreadRow(long threadId);

  void trackClickedMessageChannelRow(String channelId);

  void trackOpenedThreadContextMenu(long threadId);

  void trackClickedThreadContextMenuItem(String action);

  /**
   * userIds may be null and threadId is boxed, so either can be absent; the implementation records
   * a null array as "[]".
   */
  void viewedMessageThread(long[] userIds, Long threadId);

  void trackSendMessageClicked();

  void trackMessageSent(long threadId, long messageId);

  /**
   * Reports the same event name as trackMessageSent, adding sender, recipient and context
   * properties.
   */
  void trackMessageSentForJob(long threadId,
                              long messageId,
                              long sendingUserId,
                              long recipientUserId,
                              String messageContext);

  void trackClickedAddAttachmentFromCamera();

  void trackClickedAddAttachmentFromGallery();

  void viewedConfirmMessageAttachment();

  void viewedDeclinedThread();

  void openedTutorThread();

  void trackClickedConfirmUploadAttachment(boolean upload);

  void trackClickedMessageThreadArchive(long threadId);

  void trackClickedMessageThreadUnarchive(long threadId);

  void trackClickedPreviewedAttachment(String fileName, String fileSize, String mimeType);

  void trackClickedNonPreviewedAttachment(String fileName, String fileSize, String mimeType);

  void trackUnsupportedAttachment(String mime);

  void trackAskedForPermission(String permission);

  void trackAskedForPermissions(String[] permissions);

  void trackPermissionDenied(String permission);

  void trackPermissionGranted(String permission);

  /**
   * Both arrays are matched by index and must have equal length, as in a permission request
   * result.
   */
  void trackPermissionsResults(String[] permissions, int[] grantResults);

  void trackApiSuccess(String what);

  void trackApiSuccess(String what, Bundle info);

  void trackApiError(String what, String message);
}
