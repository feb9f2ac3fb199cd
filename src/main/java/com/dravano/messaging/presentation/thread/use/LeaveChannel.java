/*
 * Asks the backend, through RadioApi, to remove the current user from a named channel, then
 * reports success or failure to the callback. onExecute delegates to executeLeaving, which can
 * also be called directly and returns the same boolean. A successful response records a success
 * event under "leaving_channel" in MessagingAnalytics. A thrown exception is logged and records an
 * error event with the exception message.
 */
package com.dravano.messaging.presentation.thread.use;

import androidx.annotation.Nullable;

import com.dravano.api.messaging.RadioApi;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.presentation.BaseUseCase;

import timber.log.Timber;

public class LeaveChannel extends BaseUseCase<LeaveChannel.Input, LeaveChannel.Result, LeaveChannel.Callback> {
  private final UserManager userManager;
  private final RadioApi radioApi;
  private final MessagingAnalytics analytics;

  public LeaveChannel(UserManager userManager, RadioApi radioApi, MessagingAnalytics analytics) {
    this.userManager = userManager;
    this.radioApi = radioApi;
    this.analytics = analytics;
  }

  @Override
  protected Result onExecute(Input input) {
    boolean isSent = executeLeaving(input.getChannelName());
    return new Result(isSent);
  }

  public boolean executeLeaving(String channelName) {
    // An empty channel name is rejected before any token lookup, network call or analytics event.
    if (channelName.isEmpty()) {
      return false;
    }

    try {
      String token = userManager.getAccessToken();
      // The access token is sent as a Bearer value. A response that is not successful falls
      // through to false without logging or any analytics event.
      if (radioApi.leaveChannel("Bearer " + token, channelName).execute().isSuccessful()) {
        analytics.trackApiSuccess("leaving_channel");
        return true;
      }
    } catch (Exception e) {
      Timber.e(e, "Failed to leave conversation thread %s", channelName);
      analytics.trackApiError("leaving_channel", e.getMessage());
    }
    return false;
  }

  @Override
  protected void onCompletion(Result result, @Nullable LeaveChannel.Callback callback) {
    if (callback == null) {
      return;
    }
    if (result.isSuccess()) {
      callback.onLeavingChannelSuccess();
    } else {
      callback.onLeavingChannelFailure();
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
    void onLeavingChannelSuccess();

    void onLeavingChannelFailure();
  }
}
