/*
 * Marks a channel's messages as read through Messaging and reports the boolean outcome. onExecute
 * passes the channel name straight to markMessageAsRead. onCompletion calls the success callback
 * for true and the failure callback for false, and does nothing without a callback.
 */
package com.dravano.messaging.presentation.thread.use;

import androidx.annotation.Nullable;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.BaseUseCase;

public class MarkMessageAsRead extends BaseUseCase<MarkMessageAsRead.Input, MarkMessageAsRead.Result, MarkMessageAsRead.Callback> {
  private final Messaging messaging;

  public MarkMessageAsRead(Messaging messaging) {
    this.messaging = messaging;
  }

  @Override
  protected Result onExecute(MarkMessageAsRead.Input input) {
    String sid = input.getChannelName();
    // The stored outcome is exactly what Messaging returns; this class adds no checks or retries
    // of its own.
    boolean isSuccess = messaging.markMessageAsRead(sid);
    return new Result(isSuccess);
  }

  @Override
  protected void onCompletion(Result result, @Nullable Callback callback) {
    if (callback == null) {
      return;
    }
    if (result.isSuccess()) {
      callback.onMessageMarkedAsReadSuccess();
    } else {
      callback.onMessageMarkedAsReadFailure();
    }
  }

  public static class Input {
    private String channelName;

    public Input(String channelName) {
      this.channelName = channelName;
    }

    public String getChannelName() {
      return channelName;
    }
  }

  static class Result {
    private boolean success;

    public Result(boolean success) {
      this.success = success;
    }

    public boolean isSuccess() {
      return success;
    }
  }

  public interface Callback {
    void onMessageMarkedAsReadSuccess();

    void onMessageMarkedAsReadFailure();
  }
}
