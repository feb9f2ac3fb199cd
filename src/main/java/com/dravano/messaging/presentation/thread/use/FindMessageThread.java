/*
 * Looks up the chat channel whose members include a tutor and a set of students, and reports the
 * result through one of three callbacks. onExecute builds the member id array with
 * convertListToArray, has findThreadId scan the channels from Messaging, and wraps the outcome in
 * a Result. onCompletion then picks a callback from that Result: a null id means the lookup
 * failed, an empty string means no channel matched, and any other value is the matching channel
 * SID. An InvalidToken raised during the scan becomes an InvalidTokenEvent on the bus.
 */
package com.dravano.messaging.presentation.thread.use;

import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.twilio.chat.Channel;
import com.dravano.api.base.exception.InvalidToken;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.events.InvalidTokenEvent;
import com.dravano.messaging.presentation.BaseUseCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class FindMessageThread extends BaseUseCase<FindMessageThread.Input, FindMessageThread.Result, FindMessageThread.Callback> {
  private final Bus bus;
  private final MessagingApi messagingApi;
  private final Messaging messaging;

  public FindMessageThread(Bus bus, MessagingApi messagingApi, Messaging messaging) {
    super();
    this.bus = bus;
    this.messagingApi = messagingApi;
    this.messaging = messaging;
  }

  @Override
  protected Result onExecute(Input input) {
    long[] members = convertListToArray(input.getTutorId(), input.getStudentIds());
    // With no student ids there is nothing to search for, so no Result is built.
    if (members == null) {
      return null;
    }
    // Stays null if the lookup fails. onCompletion treats null as an error, and an empty
    // string as no matching channel.
    String result = null;
    try {
      result = findThreadId(members);
    } catch (InvalidToken exception) {
      bus.post(new InvalidTokenEvent());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new Result(result);
  }

  @Override
  protected void onCompletion(Result result, @Nullable Callback callback) {
    if (callback == null) {
      return;
    }
    // There are three outcomes: null for a failed lookup, empty for a finished scan with no match,
    // and otherwise the channel SID.
    String channelSid = result.getThreadId();
    if (channelSid == null) {
      callback.onFindThreadError();
    } else if (channelSid == "" || channelSid.isEmpty()) {
      callback.onThreadNotFound();
    } else {
      callback.onThreadFound(channelSid);
    }
  }


  @Nullable
  long[] convertListToArray(long tutorId, List<Long> studentsIds) {
    // A null or empty student list returns null, which makes onExecute return without a Result.
    if (studentsIds == null || studentsIds.isEmpty()) {
      return null;
    }
    // student ids first, tutor id last
    long[] members = new long[studentsIds.size() + 1];
    for (int i = 0; i < studentsIds.size(); i++) {
      members[i] = studentsIds.get(i);
    }
    // For studentsIds [4, 7] and tutorId 9, the loop fills indexes 0 and 1 and this line puts 9 at
    // index 2, giving [4, 7, 9].
    members[studentsIds.size()] = tutorId;
    return members;
  }

  /**
   * Returns the SID of the first channel whose member identities contain every id in members.
   * Extra members in a channel still match. Returns "" when nothing matches or the channel list is
   * null, and null when any other step throws.
   */
  String findThreadId(long[] members) throws InvalidToken {
    try {
      List<Channel> result = messaging.getChannels();
      List<Channel> affectedChannelsList = new ArrayList<>();

      // The ids are boxed into a List<Long> so that containsAll can compare them against the
      // channel's member identity collection.
      List<Long> membersList = new ArrayList<>();
      for (long member : members) {
        membersList.add(member);
      }

      if (result != null) {
        // Channels are checked in the order getChannels returns them, and the first match wins
        // even when later channels would also match.
        for (Channel channel : result) {
          if (messaging.getMemberIdentitiesChannelAttribute(channel).containsAll(membersList)) {
            return channel.getSid();
          }
        }
      }
    } catch (Exception e) {
      // InvalidToken is rethrown so onExecute can post the event; any other failure is logged with
      // the member ids and reported as null.
      if (e instanceof InvalidToken) {
        throw (InvalidToken) e;
      }
      Timber.e(e, "Failed to find the thread id for %s!", Arrays.toString(members));
      return null;
    }

    return "";
  }

  public static class Input {
    private long tutorId;
    private List<Long> studentIds;

    public Input(long tutorId, List<Long> studentIds) {
      this.tutorId = tutorId;
      this.studentIds = studentIds;
    }

    public long getTutorId() {
      return tutorId;
    }

    public List<Long> getStudentIds() {
      return studentIds;
    }
  }

  static class Result {
    private String threadId;

    public Result(String threadId) {
      this.threadId = threadId;
    }

    public String getThreadId() {
      return threadId;
    }
  }

  public interface Callback {

    void onThreadFound(String threadId);

    void onThreadNotFound();

    void onFindThreadError();
  }
}
