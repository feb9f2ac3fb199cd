/*
 * Uploads a local file as a media message to a chat channel and reports the sent message or a
 * failure. onExecute opens the file and builds message options with the MIME type from FileManager
 * and a progress listener that only logs. It then starts the SDK send and blocks on a latch until
 * a send callback releases it. The success callback stores the converted message in sentMessage,
 * which onExecute reads after the wait. onCompletion maps an empty message list to
 * onSendAttachmentFailure and a non-empty one to onSendAttachmentSuccess.
 */
package com.dravano.messaging.presentation.thread.use;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;
import com.twilio.chat.Messages;
import com.twilio.chat.ProgressListener;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.file.FileManager;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.presentation.BaseUseCase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class SendAttachment extends BaseUseCase<SendAttachment.Input, SendAttachment.Result, SendAttachment.Callback> {

  /**
   * Written by the send callback and read by onExecute after the latch opens. It is reset to null
   * at the start of each run so a failed send cannot return an earlier message.
   */
  private GenericMessage sentMessage;

  private final Messaging messaging;
  private final FileManager fileManager;

  public SendAttachment(Messaging messaging, FileManager fileManager) {
    this.messaging = messaging;
    this.fileManager = fileManager;
  }

  @Override
  protected Result onExecute(Input input) {
    List<Long> toIds = input.getToIds();
    File attachment = input.getAttachment();
    String threadId = input.getThreadId();
    Channel channel = messaging.getChannel(threadId);
    Messages messageManager = channel.getMessages();

    Uri uri = Uri.fromFile(input.getAttachment());
    String fileName = input.getAttachment().getName();
    String filePath = input.getAttachment().getPath();
    String mime = fileManager.getMimeType(uri);

    sentMessage = null;
    // Has a single count, released by onSuccess, by onError, or by the file-not-found path.
    // onExecute blocks until one of them runs.
    final CountDownLatch waitForMessage = new CountDownLatch(1);
    try{
      FileInputStream fis = new FileInputStream(filePath);
      Message.Options messageOptions = Message.options().withMedia(fis, mime).withMediaFileName(fileName).withMediaProgressListener(new ProgressListener() {
        @Override
        public void onStarted() {
          Timber.d("Twilio Upload started");
        }

        @Override
        public void onProgress(long bytes) {
          Timber.d("Twilio  Uploaded " + bytes + " bytes");
        }

        @Override
        public void onCompleted(String mediaSid) {
          Timber.d("Twilio Upload completed");
        }
      });
      messageManager.sendMessage(messageOptions,new CallbackListener<Message>() {
        @Override
        public void onSuccess(Message message) {
          Timber.d("Twilio  Successfully sent attachment");
          sentMessage = messaging.convertTwilioMessageToGenericMessage(message);
          // The stream has to stay open while the upload runs, so it is closed here and in onError
          // rather than after sendMessage returns.
          closeStream(fis);
          waitForMessage.countDown();
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
          Timber.e("Twilio error sending attachment message");
          closeStream(fis);
          waitForMessage.countDown();
        }
      });
    }catch(FileNotFoundException e){
      Timber.d("Error sending attachment");
      // nothing was sent, so nothing will release the latch
      waitForMessage.countDown();
    }

    try {
      waitForMessage.await();
    } catch (InterruptedException e) {
      // If the wait is interrupted, sentMessage may still be null, and the run is then reported as
      // a failure.
      Timber.d("Error sending attachment");
    }

    // Success yields a one-element list and any failure an empty one. This includes a message that
    // converts to null. onCompletion relies on that emptiness to choose the failure callback.
    return new Result(sentMessage == null ? Collections.<GenericMessage>emptyList() : Collections.singletonList(sentMessage), threadId);
  }

  /**
   * A failure to close is only logged, so it never changes the send outcome.
   */
  private static void closeStream(FileInputStream fis) {
    try {
      fis.close();
    } catch (IOException e) {
      Timber.d("Error closing attachment stream");
    }
  }

  @Override
  protected void onCompletion(Result result, @Nullable Callback callback) {
    if (callback == null) {
      return;
    }
    List<GenericMessage> messages = result.getMessages();
    if (messages == null || messages.isEmpty()) {
      callback.onSendAttachmentFailure();
    } else {
      callback.onSendAttachmentSuccess(messages);
    }
  }

  public static class Input {
    private List<Long> toIds;
    private File attachment;
    private String threadId;
    private long messageId;
    private boolean resend;

    public Input(List<Long> toIds, File attachment, String threadId) {
      this.toIds = toIds;
      this.attachment = attachment;
      this.threadId = threadId;
      this.messageId = 0;
      this.resend = false;
    }

    /**
     * Sets resend to true and keeps messageId. The three-argument constructor sets messageId to 0
     * and resend to false.
     */
    public Input(List<Long> toIds, File attachment, String threadId, long messageId) {
      this.toIds = toIds;
      this.attachment = attachment;
      this.threadId = threadId;
      this.messageId = messageId;
      this.resend = true;
    }

    public List<Long> getToIds() {
      return toIds;
    }

    public File getAttachment() {
      return attachment;
    }

    public String getThreadId() {
      return threadId;
    }

    public long getMessageId() {
      return messageId;
    }

    public boolean isResend() {
      return resend;
    }
  }

  static class Result {
    private List<GenericMessage> messages;
    private String threadId;

    public Result(List<GenericMessage> messages, String threadId) {
      this.messages = messages;
      this.threadId = threadId;
    }

    public List<GenericMessage> getMessages() {
      return messages;
    }

    public String getThreadId() {
      return threadId;
    }
  }

  public interface Callback {
    void onSendAttachmentSuccess(@NonNull List<GenericMessage> messages);

    void onSendAttachmentFailure();
  }
}
