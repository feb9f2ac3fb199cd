/*
 * Turns each messaging event into a Segment Properties map and hands it to one of two sinks. The
 * Tally instance gets message, thread-view and API outcome events. The TallyTimber logger gets
 * most click, screen and permission events. The declined-thread and tutor-thread events go to
 * both. The bulk permission methods check their arrays and then call the single-permission
 * methods, so each permission becomes its own event. No state is kept beyond the two sinks given
 * to the constructor.
 */
package com.dravano.messaging;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.segment.analytics.Properties;
import com.dravano.tally.Tally;
import com.dravano.tally.integrations.timber.TallyTimber;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Implementation of the messaging analytics using Tally and TallyTimber.
 */
class MessagingAnalyticsImpl implements MessagingAnalytics {

  private final Tally tally;
  private final TallyTimber logger;

  /**
   * Both sinks are stored as given, and the methods dereference them without a null check, so
   * neither may be null.
   */
  MessagingAnalyticsImpl(Tally tally, TallyTimber logger) {
    this.tally = tally;
    this.logger = logger;
  }

  @Override
  public void viewedMessageThreads(boolean archived) {
    // Properties(1) only sizes the map for the single entry put next; it does not limit how many
    // entries the map can hold.
    Properties props = new Properties(1);
    props.put("archived", archived);
    logger.screen("", "Message Threads", props);
  }

  @Override
  public void viewedLockedThreadDialog(long threadId) {
    Properties props = new Properties(1);
    props.put("thread_id", threadId);

    logger.screen("", "Message Thread Locked", props);
  }

  @Override
  public void trackClickedMessageThreadRow(long threadId) {
    Properties props = new Properties(1);
    props.put("thread_id", threadId);
    logger.track("Clicked Message Thread Row", props);
  }

  @Override
  public void trackClickedMessageChannelRow(String channelId) {
    Properties props = new Properties(1);
    props.put("thread_id", channelId);
    logger.track("Clicked Message Channel Row", props);
  }

  @Override
  public void trackOpenedThreadContextMenu(long threadId) {
    Properties props = new Properties(1);
    props.put("thread_id", threadId);
    logger.track("Opened Thread Context Menu", props);
  }

  @Override
  public void trackClickedThreadContextMenuItem(String action) {
    Properties props = new Properties(1);
    props.put("what", action);
    logger.track("Clicked Thread Context Menu Item", props);
  }

  /**
   * Arrays.toString renders the ids as text, so {3, 7} becomes "[3, 7]". A null array is written
   * as "[]", the same text an empty array produces. A null threadId is put into the properties as
   * is.
   */
  @Override
  public void viewedMessageThread(long[] userIds, Long threadId) {
    Properties props = new Properties();
    props.put("user_ids", userIds == null ? "[]" : Arrays.toString(userIds));
    props.put("thread_id", threadId);
    tally.screen("", "Message Thread", props);
  }

  @Override
  public void trackSendMessageClicked() {
    logger.track("Send Message Clicked");
  }

  @Override
  public void trackMessageSent(long threadId, long messageId) {
    Properties props = new Properties();
    props.put("thread_id", threadId);
    props.put("message_id", messageId);
    tally.track("Message Sent", props);
  }

  @Override
  public void trackMessageSentForJob(long threadId,
                                     long messageId,
                                     long sendingUserId,
                                     long recipientUserId,
                                     String messageContext) {
    Properties props = new Properties();
    props.put("thread_id", threadId);
    props.put("message_id", messageId);
    props.put("sending_user_id", sendingUserId);
    props.put("recipient_user_id", recipientUserId);
    props.put("message_context", messageContext);
    // Uses the event name "Message Sent" like trackMessageSent, so the two are told apart only by
    // the extra sender, recipient and context properties.
    tally.track("Message Sent", props);
  }

  @Override
  public void trackClickedAddAttachmentFromCamera() {
    logger.track("Clicked Add Attachment From Camera");
  }

  @Override
  public void trackClickedAddAttachmentFromGallery() {
    logger.track("Clicked Add Attachment From Gallery");
  }

  @Override
  public void viewedConfirmMessageAttachment() {
    logger.screen("", "Confirm Upload Attachment");
  }

  @Override
  public void viewedDeclinedThread() {
    // The same empty Properties instance is passed to both sinks, so the screen view is recorded
    // once by Tally and once by the logger.
    Properties props = new Properties();
    tally.screen("", "Viewed Declined Thread", props);
    logger.screen("", "Viewed Declined Thread", props);
  }

  @Override
  public void openedTutorThread() {
    tally.track("Opened Tutor Thread");
    logger.track("Opened Tutor Thread");
  }

  @Override
  public void trackClickedConfirmUploadAttachment(boolean upload) {
    Properties props = new Properties(1);
    props.put("upload", upload);
    logger.track("Clicked Confirm Upload Attachment", props);
  }

  @Override
  public void trackClickedMessageThreadArchive(long threadId) {
    Properties props = new Properties(1);
    props.put("thread_id", threadId);
    logger.track("Clicked Message Thread Archive", props);
  }

  @Override
  public void trackClickedMessageThreadUnarchive(long threadId) {
    Properties props = new Properties(1);
    props.put("thread_id", threadId);
    logger.track("Clicked Message Thread Unarchive", props);
  }

  @Override
  public void trackClickedPreviewedAttachment(String fileName, String fileSize, String mimeType) {
    Properties props = new Properties(3);
    props.put("file_name", fileName);
    props.put("file_size", fileSize);
    props.put("mime_type", mimeType);
    logger.track("Clicked Previewed Image Attachment", props);
  }

  @Override
  public void trackClickedNonPreviewedAttachment(String fileName, String fileSize, String mimeType) {
    Properties props = new Properties(3);
    props.put("file_name", fileName);
    props.put("file_size", fileSize);
    props.put("mime_type", mimeType);
    logger.track("Clicked Non-Image Attachment", props);
  }

  @Override
  public void trackUnsupportedAttachment(String mime) {
    Properties props = new Properties(1);
    props.put("mime_type", mime);
    logger.track("Unsupported Attachment", props);
  }

  @Override
  public void trackAskedForPermission(String permission) {
    Properties props = new Properties(2);
    props.put("permission", permission);
    logger.track("Asked for Permission", props);
  }

  @Override
  public void trackAskedForPermissions(String[] permissions) {
    // A null array records nothing. Otherwise each entry, including duplicates, becomes its own
    // Asked for Permission event.
    if (permissions == null) return;
    for (String permission : permissions) {
      trackAskedForPermission(permission);
    }
  }

  @Override
  public void trackPermissionDenied(String permission) {
    Properties props = new Properties(2);
    props.put("permission", permission);
    logger.track("Permission Denied", props);
  }

  @Override
  public void trackPermissionGranted(String permission) {
    Properties props = new Properties(2);
    props.put("permission", permission);
    logger.track("Permission Granted", props);
  }

  @Override
  public void trackPermissionsResults(String[] permissions,
                                      int[] grantResults) {
    // Nothing is recorded when either array is null.
    if (permissions == null || grantResults == null) return;

    // Mismatched lengths are logged as an error and no result is recorded, so the loop never
    // indexes past the shorter array.
    if (permissions.length != grantResults.length) {
      Timber.e("Permissions must be the same length as grantResults.");
      return;
    }

    for (int i = 0; i < permissions.length; i++) {
      // Only PERMISSION_GRANTED counts as granted, and any other value is tracked as denied. For
      // example, [CAMERA, RECORD_AUDIO] with [PERMISSION_GRANTED, PERMISSION_DENIED] produces one
      // Permission Granted and one Permission Denied event.
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        trackPermissionGranted(permissions[i]);
      } else {
        trackPermissionDenied(permissions[i]);
      }
    }
  }

  @Override
  public void trackApiSuccess(String what) {
    Properties props = new Properties();
    // Both trackApiSuccess overloads send the event name "Success" and differ only in whether
    // Bundle entries are added.
    props.put("what", what);

    tally.track("Success", props);
  }

  @Override
  public void trackApiSuccess(String what, Bundle info) {
    Properties props = new Properties();
    props.put("what", what);
    // info must be non-null, since keySet is called on it directly. Bundle entries are copied
    // after "what", so a bundle key named "what" overwrites the argument: what="login" with info
    // {what: "retry"} sends what="retry".
    for (String key : info.keySet()) {
      props.put(key, info.get(key));
    }

    tally.track("Success", props);
  }

  @Override
  public void trackApiError(String what, String message) {
    Properties props = new Properties();
    props.put("what", what);
    props.put("message", message);

    tally.track("Error", props);
  }
}
