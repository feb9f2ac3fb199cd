/*
 * Counts conversation threads in MessagingDatabase and passes the number to the callback.
 * onExecute takes no input and reads the count with the flags false and true. onCompletion
 * forwards the count unchanged and does nothing when no callback is given.
 */
package com.dravano.messaging.presentation.thread.use;

import androidx.annotation.Nullable;

import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.presentation.BaseUseCase;

public class GetInterestedTutorsCount extends BaseUseCase<Void, GetInterestedTutorsCount.Result, GetInterestedTutorsCount.Callback> {

  private final MessagingDatabase messagingDatabase;

  public GetInterestedTutorsCount(MessagingDatabase messagingDatabase) {
    super();
    this.messagingDatabase = messagingDatabase;
  }

  @Override
  protected Result onExecute(Void unnused) {
    // The count is read during execution and kept in the Result, so the callback gets the value as
    // it stood when onExecute ran.
    long interestedTutors = messagingDatabase.getConversationThreadCount(false, true);
    return new Result(interestedTutors);
  }

  @Override
  protected void onCompletion(Result result, @Nullable GetInterestedTutorsCount.Callback callback) {
    if (callback == null) {
      return;
    }
    callback.onInterestedTutorsLoaded(result.getInterestedTutorCount());
  }

  static class Result {
    private long interestedTutorCount;

    Result(long interestedTutorCount) {
      this.interestedTutorCount = interestedTutorCount;
    }

    public long getInterestedTutorCount() {
      return interestedTutorCount;
    }
  }

  public interface Callback {
    void onInterestedTutorsLoaded(long interestedTutorCount);
  }

  public static class Input {
  }

}
