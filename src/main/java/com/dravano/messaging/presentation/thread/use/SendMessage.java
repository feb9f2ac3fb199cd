/*
 * Sends a text message to a chat channel and reports the sent message or a failure. execute
 * rejects a sender id of -1 before the base class runs. onExecute then starts the SDK send, blocks
 * on a latch until a send callback fires, and afterwards reads the converted message from the
 * sentMessage field. onCompletion treats a null message as failure, which covers SDK errors,
 * interrupted waits and messages that convert to null.
 */
package com.dravano.messaging.presentation.thread.use;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;
import com.twilio.chat.Messages;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.presentation.BaseUseCase;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class SendMessage extends BaseUseCase<SendMessage.Input, SendMessage.Result, SendMessage.Callback> {
  private final Messaging messaging;
  private final Bus bus;
  private GenericMessage sentMessage;
  Result result;

  public SendMessage(Messaging messaging, Bus bus) {
    this.messaging = messaging;
    this.bus = bus;
  }

  @Override
  public void execute(Input input, Callback callback) {

    // A fromId of -1 fails at once, on the calling thread, without looking up the channel or
    // reaching onExecute.
    if (input.getFromId() == -1) {
      callback.onSendMessageFailure();
      return;
    }
    super.execute(input, callback);
  }

  @Override
  protected Result onExecute(Input input) {
    List<Long> toIds = input.getToIds();
    String message = input.getMessage();
    String threadId = input.getThreadId();
    Channel channel = messaging.getChannel(threadId);
    Messages messageManager = channel.getMessages();
    // Reset before each send so the Result reflects only this run. The SDK callback writes it, and
    // onExecute reads it after await returns.
    sentMessage = null;
    // Released once, by onSuccess or onError. Without the countDown in onError, a failed send
    // would leave await blocked forever.
    final CountDownLatch waitForMessage = new CountDownLatch(1);
    messageManager.sendMessage(Message.options().withBody(message),new CallbackListener<Message>() {
     @Override
     public void onSuccess(Message message) {
       Timber.d("Successfully sent text message");
       sentMessage = messaging.convertTwilioMessageToGenericMessage(message);
       waitForMessage.countDown();
     }
     @Override
     public void onError(ErrorInfo errorInfo) {
       Timber.e("Error sending text message");
       waitForMessage.countDown();
     }
    });

    try {
      waitForMessage.await();
    } catch (InterruptedException e) {
      // await has returned early here, so sentMessage may still be null and the run is reported as
      // a failure.
      Timber.d("Error sending message");
    }

    return new Result(sentMessage, threadId);
  }

  @Override
  protected void onCompletion(Result result, @Nullable Callback callback) {
    if (callback == null) {
      return;
    }
    GenericMessage message = result.getMessage();
    if (message == null) {
      callback.onSendMessageFailure();
    } else {
      callback.onSendMessageSuccess(message);
    }
  }

  public static class Input {
    private long messageId;
    private boolean resend;
    private long fromId;
    private List<Long> toIds;
    private String message;
    private String threadId;

    public Input(long fromId, List<Long> toIds, String message, String threadId) {
      this.fromId = fromId;
      this.toIds = toIds;
      this.message = message;
      this.threadId = threadId;
      this.resend = false;
    }

    public Input(long messageId, long fromId, List<Long> toIds, String message, String threadId) {
      // Delegates to the four-argument constructor, then marks the input as a resend of messageId.
      // The other constructor leaves messageId at its default of 0.
      this(fromId, toIds, message, threadId);
      this.messageId = messageId;
      this.resend = true;
    }

    public long getFromId() {
      return fromId;
    }

    public List<Long> getToIds() {
      return toIds;
    }

    public String getMessage() {
      return message;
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

  public interface Callback {

    void onSendMessageSuccess(@NonNull GenericMessage generic);

    void onSendMessageFailure();
  }

  public static class Result {
    private GenericMessage message;
    private String threadId;

    public Result(GenericMessage message, String threadId) {
      this.message = message;
      this.threadId = threadId;
    }

    public GenericMessage getMessage() {
      return message;
    }

    public String getThreadId() {
      return threadId;
    }
  }
}
