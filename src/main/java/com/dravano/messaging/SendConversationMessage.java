/*
 * Sends a text or a file message to a conversation thread and keeps the local database in step
 * with the server. Each send first stores a temporary row in SENDING state, tagged with a random
 * nonce. It then calls the server; a file is uploaded first, and a file message is then sent with
 * the ids the upload returned. The nonce is how the local row is later found again and marked
 * FAILED or SENT. After a successful send, job-thread handling or analytics run and a
 * MessagePostEvent is posted on the bus. Network calls use the synchronous Call.execute, so each
 * execute blocks until the server replies.
 */
package com.dravano.messaging;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.FileUpload;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.model.Message;
import com.dravano.api.messaging.model.MessageSend;
import com.dravano.messaging.events.MessagePostEvent;
import com.dravano.messaging.file.FileManager;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationMessageFile;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.utils.MessagingUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class SendConversationMessage {

  private final FileManager fileManager;
  private final Bus bus;
  private final FileApi fileApi;
  private final MessagingApi messagingApi;
  private final MessagingDatabase database;
  private final MessagingAnalytics analytics;
  private final UserManager userManager;

  SendConversationMessage(FileManager fileManager,
                          Bus eventBus,
                          FileApi fileApi,
                          MessagingApi messagingApi,
                          MessagingDatabase database,
                          MessagingAnalytics analytics,
                          UserManager userManager) {
    this.fileManager = fileManager;
    this.bus = eventBus;
    this.fileApi = fileApi;
    this.messagingApi = messagingApi;
    this.database = database;
    this.analytics = analytics;
    this.userManager = userManager;
  }

  /**
   * Returns the server message ids. It returns null when currentUser is -1, when threadId is not
   * positive, when the server gives no ids, or when anything throws. userIds is not read.
   */
  @Nullable
  public long[] execute(long currentUser, List<Long> userIds, long threadId, String message) {
    // Validate
    if (currentUser == -1)
      return null;
    if (threadId <= 0)
      return null;

    // Save a temp message to database.
    MessageSend messageToSend = buildConversationMessageToSend(message);
    // The nonce inside the outgoing MessageSend is reused for the temporary row, so the request
    // and the local row carry the same key.
    String nonce = messageToSend.getNonce();
    ConversationMessage savedMessage = saveTempMessageToTheDatabase(threadId, currentUser, message, nonce);

    // Send the message and handle result.
    try {
      long[] messageIds = sendMessage(threadId, messageToSend);
      // Both a null and an empty id array count as a failed send, and the row found by the nonce
      // is switched to FAILED.
      if (messageIds == null || messageIds.length == 0) {
        saveMessageAsFailed(nonce, threadId);
      } else {
        performPostMessageSentTasks(nonce, threadId, messageIds);
      }
      return messageIds;
    } catch (Exception e) {
      Timber.e(e, "Caught and exception trying to send message.");
      // Any exception lands here: an IOException from the network, or an error from the database
      // or analytics after the send. The row is marked failed and the method returns null.
      saveMessageAsFailed(nonce, threadId);
    }
    return null;
  }

  /**
   * Here the nonce is made up front, because performUpload must store the temporary row before any
   * request object exists.
   */
  @Nullable
  public long[] execute(long currentUser, List<Long> userIds, long threadId, File file) {
    // Validate arguments
    if (currentUser == -1)
      return null;
    if (threadId <= 0)
      return null;
    // Perform upload and capture result.
    String nonce = UUID.randomUUID().toString();
    try {
      long[] ids = performUpload(nonce, currentUser, threadId, file);
      if (ids == null || ids.length == 0) {
        saveMessageAsFailed(nonce, threadId);
      } else {
        performPostMessageSentTasks(nonce, threadId, ids);
      }
      return ids;
    } catch (Exception e) {
      Timber.e(e, "Caught and exception trying to upload attachments.");
      saveMessageAsFailed(nonce, threadId);
    }
    return null;
  }

  /**
   * Callers read the random nonce back with getNonce so they can tag the local row with it.
   */
  private MessageSend buildConversationMessageToSend(String message) {
    // The nonce must be a unique identifier; a random UUID is used.
    String nonce = UUID.randomUUID().toString();
    return MessageSend.createTextMessage(message, nonce);
  }

  @Nullable
  private long[] sendMessage(long threadId, MessageSend messageToSend) throws IOException {
    Call<Message[]> call = messagingApi.sendMessage(threadId, messageToSend);
    Message[] messages = null;
    // A network failure throws an IOException, which reaches the catch block in execute.
    Response<Message[]> response = call.execute();
    // A non-2xx status leaves messages null, so the method returns null instead of throwing.
    if (response.isSuccessful())
      messages = response.body();
    if (messages == null || messages.length == 0)
      return null;
    // Ids keep the server's order. For example, returned messages with ids 11 and 12 give [11,
    // 12].
    long[] messageIds = new long[messages.length];
    for (int i = 0; i < messages.length; i++) {
      messageIds[i] = messages[i].getId();
    }
    return messageIds;
  }

  @Nullable
  private long[] performUpload(String nonce, long currentUser, long threadId, File file) throws Exception {
    if (nonce == null)
      return null;
    Uri uri = Uri.fromFile(file);
    // If the URI cannot be parsed, the size stored on the temporary row is -1.
    long fileSize = findFileSize(uri);
    String fileName = file.getName();
    String mimeType = fileManager.getMimeType(uri);
    ConversationMessage savedMessage = saveTempMessageToTheDatabase(threadId, currentUser, fileSize, fileName, mimeType, uri.toString(), nonce);
    MultipartBody.Part part = FileUpload.createPart(mimeType, file);
    Call<long[]> uploadCall = fileApi.uploadFiles(part);
    Response<long[]> uploadResponse = uploadCall.execute();
    long[] postId = null;
    if (uploadResponse.isSuccessful())
      postId = uploadResponse.body();
    // If the upload fails or returns no ids, this method marks the row failed itself. execute then
    // calls saveMessageAsFailed again for the same nonce, which sets the same FAILED state.
    if (postId == null || postId.length == 0) {
      saveMessageAsFailed(nonce, threadId);
      return null;
    }
    // Build the message to send.
    MessageSend messageToSend = MessageSend.createFileMessage(postId, nonce);
    long[] messageIds = sendMessage(threadId, messageToSend);
    if (messageIds == null || messageIds.length == 0)
      saveMessageAsFailed(messageToSend.getNonce(), threadId);
    return messageIds;
  }

  /**
   * The same temporary id is given to both the file and the message. The nonce is set before the
   * row is added, so a later lookup by nonce can find it.
   */
  private ConversationMessage saveTempMessageToTheDatabase(long threadId, long currentUser, long fileSize, String fileName, String mimeType, String uri, String nonce) {
    long tempMessageId = database.getNewTempMessageId();
    ConversationThread thread = database.getConversationThread(threadId);
    ConversationMessageFile file = ConversationMessageFile.createTempFile(tempMessageId, tempMessageId, threadId, fileSize, fileName, mimeType, uri, new Date());
    ConversationMessage message = ConversationMessage.createMessageFile(tempMessageId, currentUser, threadId, new Date(), file);
    message.setMessageState(ConversationMessage.ConversationMessageState.SENDING);
    message.setNonce(nonce);
    database.addConversationMessage(message);
    return message;
  }

  /**
   * Text counterpart of the file version: a new temporary id, SENDING state, and the nonce set
   * before the row is stored.
   */
  private ConversationMessage saveTempMessageToTheDatabase(long threadId, long currentUser, String message, String nonce) {
    long tempMessageId = database.getNewTempMessageId();
    ConversationThread thread = database.getConversationThread(threadId);
    ConversationMessage savedMessage = ConversationMessage.createMessageText(tempMessageId, currentUser, threadId, new Date(), message);
    savedMessage.setMessageState(ConversationMessage.ConversationMessageState.SENDING);
    savedMessage.setNonce(nonce);
    database.addConversationMessage(savedMessage);
    return savedMessage;
  }

  /**
   * Does nothing when the nonce is null or when either the thread or the message cannot be found.
   * Otherwise it writes the row back with FAILED state.
   */
  private void saveMessageAsFailed(@Nullable String nonce, long threadId) {
    if (nonce == null)
      return;
    ConversationThread conversationThread = database.getConversationThread(threadId);
    ConversationMessage message = database.getConversationThreadMessageByNonce(nonce);
    if (conversationThread == null || message == null)
      return;
    message.setMessageState(ConversationMessage.ConversationMessageState.FAILED);
    database.addConversationMessage(message);
  }

  /**
   * The row is marked sent before the analytics and the bus event, so listeners of
   * MessagePostEvent see the updated row. For a job thread, the job-response tracking runs before
   * the thread is changed.
   */
  private void performPostMessageSentTasks(@Nullable String nonce, long threadId, @NonNull long[] messageIds) {
    saveMessageAsSent(nonce, threadId, messageIds);
    if (isThreadJob(threadId)) {
      performJobResponseAnalytics(threadId, messageIds);
      makeThreadNotJob(threadId);
    } else performMessageSentAnalytics(threadId, messageIds);
    bus.post(new MessagePostEvent());
  }

  private void saveMessageAsSent(@Nullable String nonce, long threadId, @NonNull long[] messageIds) {
    // The temporary row is re-keyed only when exactly one id came back. With two ids, for example,
    // the row stays in SENDING state.
    if (nonce == null || messageIds.length != 1)
      return;
    ConversationThread conversationThread = database.getConversationThread(threadId);
    ConversationMessage messageToUpdate = database.getConversationThreadMessageByNonce(nonce);
    if (conversationThread == null || messageToUpdate == null)
      return;
    // The temporary id is swapped for the server id, so the stored row now matches the server
    // message.
    messageToUpdate.setId(messageIds[0]);
    messageToUpdate.setMessageState(ConversationMessage.ConversationMessageState.SENT);
    database.addConversationMessage(messageToUpdate);
  }

  private void performMessageSentAnalytics(long threadId, long[] directMessageIds) {
    if (directMessageIds == null || directMessageIds.length == 0) return;
    for (long messageId : directMessageIds)
      analytics.trackMessageSent(threadId, messageId);
  }

  private void performJobResponseAnalytics(long threadId, long[] directMessageIds) {
    // A null list is treated as empty, which leaves tutorIdToTrack at -1.
    List<Long> userIds = database.getConversationThreadUserIds(threadId);
    if (userIds == null)
      userIds = Collections.emptyList();
    long currentUserId = userManager.getCurrentUserId();
    // Ends up as the last thread user that is not the current user.
    long tutorIdToTrack = -1;
    // Example: thread users [5, 9, 12] with current user 9 give tutorIdToTrack 12.
    for (long userId : userIds) {
      if (userId == currentUserId)
        continue;
      tutorIdToTrack = userId;
    }
    // Only index 0 is reported as the job response; every later id is reported as an ordinary
    // send.
    for (int i = 0; i < directMessageIds.length; i++) {
      long id = directMessageIds[i];
      if (i == 0) // first one should be tracked as job response
        analytics.trackMessageSentForJob(threadId, id, currentUserId, tutorIdToTrack, "job_response");
      else
        analytics.trackMessageSent(threadId, id);
    }
  }

  /**
   * Every thread user is set to ACTIVE and saved, then the thread is saved with invited set to
   * false.
   */
  private void makeThreadNotJob(long threadId) {
    // Make all users 'Active'
    List<ConversationUser> threadUsers = database.getConversationThreadUsers(threadId);
    for (ConversationUser user : threadUsers) {
      user.setStatus("ACTIVE");
    }
    database.addConversationThreadUsers(threadUsers);
    // Mark the ConversationThread as 'invited = false'
    ConversationThread thread = database.getConversationThread(threadId);
    thread.setInvited(false);
    database.addConversationThread(thread);
  }

  /**
   * True only when the current user is not a tutor and MessagingUtils.fromJob reports the thread's
   * users as coming from a job.
   */
  private boolean isThreadJob(long threadId) {
    List<ConversationUser> threadUsers = database.getConversationThreadUsers(threadId);
    if (!userManager.isTutor() && MessagingUtils.fromJob(userManager, threadUsers))
      return true;
    return false;
  }

  /**
   * The Android Uri is turned into a java.net.URI to get its path. A syntax error gives -1, and
   * File.length gives 0 for a file that does not exist.
   */
  private long findFileSize(Uri uri) {
    try {
      URI fileUri = new URI(uri.toString());
      File file = new File(fileUri.getPath());
      return file.length();
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    return -1;
  }

}
