/*
 * Declares the messaging operations: paged thread refresh and lookup, sending and resending
 * messages and attachments, presence and typing state, the chat-client lifecycle, and
 * channel-attribute access. Many lookups come in pairs: a blocking form that returns a value or
 * null, and a form suffixed 2 that returns an RxJava Flowable, Maybe or Single. Methods marked
 * WorkerThread are meant for background threads. MessageThreadsSync reaches this interface through
 * MessagingSystem.getMessaging() for channels, users and chat-client state.
 */
package com.dravano.messaging;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ChatClientListener;
import com.twilio.chat.Message;
import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.citizen.model.User;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.messaging.listeners.ChannelCallback;
import com.dravano.messaging.listeners.ChatSyncCompletedListener;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationThreadPage;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.model.TwilioChannelsData;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

import org.json.JSONException;

/** Represents a system that supports messaging between citizens. */
public interface Messaging {
  /** The number of message threads we should return per page when paging message threads. */
  int THREAD_PAGE_SIZE = 20;
  /** The number of messages we should return per page when paging messages on a specific thread. */
  int MESSAGES_PAGE_SIZE = 50;

  /** Refreshes the threads so that the latest data is what we see on the GUI. */
  @WorkerThread boolean refreshThreads(boolean open, boolean archived, boolean fresh, String searchText);

  @WorkerThread
  boolean loadNextThreadsPage(boolean open, boolean archived, String searchText, boolean fresh);

  /**
   * Nullable, so callers check for a missing page before use; currentPage is a page index.
   */
  @Nullable
  @WorkerThread
  ConversationThreadPage getThreads(boolean open, boolean archived,
      int currentPage, boolean fresh);

  /**
   * Gives the count for an open/archived filter as a plain long; the 2 form below gives it as a
   * Flowable.
   */
  long getThreadsCount(boolean open, boolean archived);

  Flowable<Long> getThreadsCount2(boolean open, boolean archived);

  @Nullable ConversationThread getThread(long threadId);

  /**
   * Thread here resolves to java.lang.Thread, since no other Thread type is imported into this
   * file.
   */
  Flowable<Thread> getThread2(long threadId);

  @Nullable List<ConversationUser> getThreadUsers(long threadId);

  Maybe<List<ConversationUser>> getThreadUsers2(long threadId);

  @Nullable List<ConversationMessage> getMessages(long threadId, int limit);

  Flowable<List<ConversationMessage>> getMessages2(long threadId, int limit);

  @Nullable GenericMessage convertTwilioMessageToGenericMessage(@Nullable Message twilioMessage);

  @Nullable ConversationMessage getMessage(long messageId);

  Maybe<ConversationMessage> getMessage2(long messageId);

  @Nullable ConversationThreadData getThreadData(long threadId);

  Flowable<ConversationThreadData> getThreadData2(long threadId);

  /**
   * UnusedReturnValue is suppressed, so callers may drop the returned long array.
   */
  @SuppressWarnings("UnusedReturnValue")
  long[] sendMessage(String message, List<Long> usersIds, long legacyThreadId);

  Single<Long[]> sendMessage2(String message, List<Long> userIds, long threadId);

  @SuppressWarnings("UnusedReturnValue")
  long[] sendAttachment(
      File file,
      List<Long> userIds,
      long threadId);

  Single<Long[]> sendAttachment2(File file, List<Long> userIds, long threadId);

  /** Resends a message that failed to send properly. */
  @SuppressWarnings("UnusedReturnValue")
  long[] resendMessage(
      long memberIdToResendTo,
      String messageId,
      List<Long> userIds,
      long legacyThreadId);

  Single<Long[]> resendMessage2(long memberIdToResendTo, String messageId, List<Long> userIds, long threadId);

  /** Resends an attachment that failed to send properly. */
  @SuppressWarnings("UnusedReturnValue")
  long[] resendAttachment(
      long memberIdToResendTo,
      File file,
      List<Long> userIds,
      long legacyThreadId);

  Single<Long[]> resendAttachment2(long memberIdToResendTo, File file, List<Long> userIds, long threadId);

  /** marks a message as read and returns true if the markAsRead was successful **/
  boolean markMessageAsRead(String messageSid);

  /**
   * Unlike markMessageAsRead, which takes a message sid string, this form takes a numeric message
   * id and a thread id.
   */
  Single<Boolean> markMessageAsRead2(long messageId, long threadToMarkAsRead);

    /** @return List of userIds which are currently online. */
  List<Long> getUsersOnline();

  boolean isUserTyping(long userId, long threadId);

  /** Tell the server if the current user is online or not. */
  void setOnline(boolean isOnline);

  /** Update the user's typing indicator in the specified thread. */
  void setTyping(boolean isTyping, long threadId);

  void setChatClient(ChatClient chatClient);

  @Nullable
  void removeChatClientListener();

  void setClientListener(ChatClientListener chatClientListener);

  void addChatSyncCompletedListener(ChatSyncCompletedListener chatSyncCompletedListener);
  void removeChatSyncCompletedListener(ChatSyncCompletedListener chatSyncCompletedListener);

  @Nullable
  void getTwilioThreadIdBasedOnLegacyThreadId(long legacyThreadId, final ChannelCallback callback);

  /**
   * Builds the chat client from a context and token; isChatClientInitialised reports readiness,
   * which MessageThreadsSync checks before reading channels.
   */
  void createClient(Context dravanoApplication, TwilioToken token);

  void shutdown();

  @Nullable
  void setChatClientListener();

  CitizenApi getCitizenApi();

  RadioApi getRadioApi();

  @Nullable
  String getNewlyJoinedChannelId(int listSize);

  @Nullable
  Channel getChannel(String id);

  @Nullable
  List<Message> getMessagesForChannel(Channel twilioChannel, int i);

  boolean checkIfChannelContainsMember(Channel channel, long currentUserId);

  @Nullable
  List<Channel> getChannels();

  @Nullable
  List<User> getUsersFromExistingChannels(List<Channel> twilioChannelList);

  @Nullable
  User getTheOtherUserFromChannel(Channel twilioChannel, List<User> users);

  /**
   * The result arrives through the listener, not a return value. MessageThreadsSync counts its
   * latch down in both the success and the error callbacks, so an implementation that never calls
   * back leaves that caller waiting.
   */
  @Nullable
  void getChannelLastMessage(Channel twilioChannel, CallbackListener messageListener);

  @Nullable
  String getLastMessageDateChannelAttribute(Channel twilioChannel);

  @Nullable
  long getThreadIdChannelAttribute(Channel twilioChannel);

  @Nullable
  String getLastMessageBodyChannelAttribute(Channel twilioChannel);

  /**
   * MessageThreadsSync compares this value with "rejected" when resolving a channel's other user.
   */
  @Nullable
  String getIdcStatusChannelAttribute(Channel twilioChannel);

  /**
   * Throws JSONException when the attribute cannot be parsed; MessageThreadsSync skips such a
   * channel while collecting user ids.
   */
  @Nullable
  List<Long> getMemberIdentitiesChannelAttribute(Channel twilioChannel) throws JSONException;

  long getTheOtherChannelMember(Channel twilioChannel, long currentUserId);

  /**
   * Takes the same arguments as MessageThreadsSync.getSearchedChannelsOutOfContacts and returns
   * the same entry type.
   */
  @Nullable
  List<TwilioChannelsData.TwilioConversationThreadData> matchContactsWithChannels(String query, int page, int totalResults, List<Channel> channelsList, Context context);

  ChatClient getChatClient();

  /**
   * When this is false, updateChannels returns false without reading any channels.
   */
  boolean isChatClientInitialised();

  void reset();
}
