/*
 * Loads one page of messages for a channel, plus that channel's users, and hands them to the
 * callback as GenericMessage objects. onExecute fetches the Channel, the requested page and the
 * users from Messaging. It packs them into a Result whose loaded flag says whether all three came
 * back. onCompletion converts the SDK messages and chooses between onMessagePageLoaded and
 * onMessagePageLoadFailure. totalMessages is instance state, shared between the two steps and
 * across executions of the same instance.
 */
package com.dravano.messaging.presentation.thread.use;

import androidx.annotation.Nullable;

import com.twilio.chat.Channel;
import com.twilio.chat.Message;
import com.dravano.api.citizen.model.User;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.presentation.BaseUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class LoadMessageThread extends BaseUseCase<LoadMessageThread.Input, LoadMessageThread.Result, LoadMessageThread.Callback> {

  /**
   * Starts at -1 and is overwritten only when a channel with a last message index is loaded, so a
   * later failed load keeps whatever an earlier run set.
   */
  long totalMessages = -1;
  public boolean loaded = false;
  private final Messaging messaging;

  public LoadMessageThread(Messaging messaging) {
    super();
    this.messaging = messaging;
  }

  @Override
  public LoadMessageThread.Result onExecute(LoadMessageThread.Input input) {
    Timber.d("Loading channel data.");
    String channelSid = String.valueOf(input.getThreadId());
    Channel thread = messaging.getChannel(channelSid);
    int page = input.getPage();
    List<Message> messages = messaging.getMessagesForChannel(thread,page);
    List<User> users = messaging.getUsersFromExistingChannels(Collections.singletonList(thread));
    if (thread != null && thread.getLastMessageIndex() != null) {
      // The count is taken as the last index plus one: a last index of 49 gives 50.
      totalMessages = thread.getLastMessageIndex() +1;
    }

    // If any of the three values is null, the whole Result is emptied, so the callback never
    // receives a partial page.
    if (thread != null && messages != null && users != null) {
      return new LoadMessageThread.Result(thread, messages, users, true);
    } else {
      Timber.d("Loading channel data: at least on item is null");
      return new LoadMessageThread.Result(null, null, null, false);
    }
  }

  @Override
  protected void onCompletion(LoadMessageThread.Result result, @Nullable LoadMessageThread.Callback callback) {
    if (callback == null) {
      return;
    }
    Channel thread = result.getThread();
    final boolean loaded = result.loaded;
    List<Message> twilioMessages = result.getMessages();
    List<User> users = result.getUsers();
    List<GenericMessage> messages = new ArrayList<>();
    boolean hasMore = false;

    // Messages that convert to null are dropped, so the list can hold fewer entries than the page
    // fetched.
    if(twilioMessages != null) {
      for (Message message : twilioMessages) {
        GenericMessage genericMessage = messaging.convertTwilioMessageToGenericMessage(message);
        if (genericMessage != null) {
          messages.add(genericMessage);
        }
      }
    }

    // Success is judged only by thread and users. hasMore is passed as false, and totalCount comes
    // from the shared field rather than from the Result.
    if (thread != null && users != null) {
      Timber.d("Loading channel data completed successfuly.");
      callback.onMessagePageLoaded(thread, messages, users, totalMessages, hasMore, loaded);
    } else {
      Timber.d("Loading channel data completed: sometheing is null");
      callback.onMessagePageLoadFailure();
    }
  }

  public static class Input {
    private String threadId;
    private int page;

    public Input(String threadId, int page) {
      this.threadId = threadId;
      this.page = page;
    }

    public String getThreadId() {
      return threadId;
    }

    public int getPage() {
      return page;
    }
  }

  static class Result {
    private Channel thread;
    private List<Message> messages;
    private List<User> users;
    boolean loaded = false;

    Result(Channel thread, List<Message> messages, List<User> users, boolean loaded) {
      this.thread = thread;
      this.messages = messages;
      this.users = users;
      this.loaded = loaded;
    }

    public Channel getThread() {
      return thread;
    }

    public List<Message> getMessages() {
      return messages;
    }

    public List<User> getUsers() {
      return users;
    }
  }

  public interface Callback {
    void onMessagePageLoaded(@Nullable Channel thread,
                             @Nullable List<GenericMessage> messages,
                             @Nullable List<User> users,
                             long totalCount, boolean hasMore,boolean loaded);

    void onMessagePageLoadFailure();
  }
}
