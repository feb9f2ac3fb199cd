/*
 * Keeps the local messaging database in step with the server's thread list, and gathers
 * chat-channel data for display. syncInitial and syncPage each fetch one page of threads through
 * getMessageThreads. They keep only the threads that shouldUpdateThread reports as new or changed,
 * then write those threads and the server's total count to MessagingDatabase. updateChannels and
 * getSearchedChannelsOutOfContacts read channels from MessagingSystem and resolve the other member
 * of each channel. They then block the calling thread on a CountDownLatch until the asynchronous
 * last-message callbacks have answered. The fields lastMessage, foundContactChannel, foundUser and
 * result are overwritten on every call and callback rather than kept per request.
 */
package com.dravano.messaging;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Members;
import com.twilio.chat.Message;
import com.dravano.api.citizen.model.User;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.model.Contact;
import com.dravano.api.messaging.model.ContactsResponse;
import com.dravano.api.messaging.model.Thread;
import com.dravano.api.messaging.model.ThreadResults;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.TwilioChannelsData;
import com.dravano.messaging.model.transform.ConversationUserTransform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

/** Use this to sync thread data. */
public class MessageThreadsSync {

  /**
   * Page size for syncInitial's single server request; a filtered result of exactly this many
   * threads makes syncInitial clear the thread table before inserting.
   */
  private static final int PAGE_SIZE = 20;
  private final UserManager userManager;
  private final MessagingApi messagingApi;
  private final FileApi fileApi;
  private final MessagingDatabase messagingDatabase;

  /**
   * Response of the latest contact search; every getContacts call overwrites it, and an
   * unsuccessful response sets it to null.
   */
  private ContactsResponse result;
  /**
   * Channels read by the most recent updateChannels call.
   */
  private List<Channel> channelsListSorted;
  /**
   * foundContactChannel holds the channel matched to the contact that
   * getSearchedChannelsOutOfContacts is currently processing.
   */
  private Channel currentChannel, foundContactChannel;
  /**
   * Written by the last-message callbacks in updateChannels and getSearchedChannelsOutOfContacts;
   * the search path reads it only after its latch releases.
   */
  private Message lastMessage;
  private User foundUser;
  private long messageThreadsTotal = PAGE_SIZE;

  /**
   * Filled by the component injection in the constructor, not from a constructor argument; it
   * records whether a search produced results.
   */
  @Inject MessagingPreferences messagingPreferences;

  MessageThreadsSync(UserManager userManager,
                     MessagingApi messagingApi,
                     FileApi fileApi,
                     MessagingDatabase messagingDatabase) {
    this.userManager = userManager;
    this.messagingApi = messagingApi;
    this.fileApi = fileApi;
    this.messagingDatabase = messagingDatabase;

    // Injection must run here, because syncPage and getContacts call messagingPreferences, which
    // stays null until this line.
    MessagingComponent.Injector.getComponent().inject(this);
  }

  /**
   * Fetches page 0 of unarchived, closed threads and stores the new or changed ones; the arguments
   * false, false become UNARCHIVED and CLOSED in getMessageThreads. Returns false when logged out,
   * when the request throws, or when the page is empty, and true once the database writes have
   * run.
   */
  public boolean syncInitial() {
    if (!userManager.isLoggedIn()) {
      return false;
    }

    //get first thread page
    List<Thread> resultsList;
    ThreadResults threadResults;
    int pageNum = 0;

    // A failed HTTP response does not throw here; getMessageThreads turns it into an empty result,
    // which the emptiness check below rejects.
    try {
      threadResults = getMessageThreads(false, false, pageNum, PAGE_SIZE, false, "");
      resultsList = threadResults.getThreads();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    if (resultsList == null || resultsList.isEmpty()) {
      return false;
    }

    //get current page data from DB
    List<ConversationThreadData> currentThreadData = messagingDatabase.getConversationThreadsOrderedByMostRecent(
        false, true, pageNum * PAGE_SIZE, 100, false);
    // Rows with the second flag set to true and to false are read separately, each from offset
    // pageNum * PAGE_SIZE = 0 and up to 100 rows. They are then merged so that the lookups below
    // search both sets.
    List<ConversationThreadData> oldData = messagingDatabase.getConversationThreadsOrderedByMostRecent(
        false, false, pageNum * PAGE_SIZE, 100, false);

    currentThreadData.addAll(oldData);

    // Reduce the number of threads that need to be updated
    List<Thread> filteredThreads = new ArrayList<>(resultsList.size());
    // A thread missing from the merged rows counts as new; a known thread is kept only when its
    // locked, archived or read flag, or its latest message id, differs.
    for (Thread filteredThread : resultsList) {
      long threadId = filteredThread.getId();
      // Look up current values of thread if its there
      ConversationThread conversationThread = findConversationThread(currentThreadData, threadId);
      // Look up current message if its there
      ConversationMessage conversationMessage = findMostRecentMessageForThread(currentThreadData, threadId);

      if (shouldUpdateThread(filteredThread, conversationThread, conversationMessage)) {
          filteredThreads.add(filteredThread);
      }
    }

    // If you are seeing the entire list, lets do fresh insert
    if (filteredThreads.size() == PAGE_SIZE){
      // Example: if all 20 fetched threads are new or changed, the table is cleared before they
      // are inserted; with 19, old rows stay and only those 19 are replaced.
      messagingDatabase.deleteMessageThreads();
    }

    //insert threads and add conversation count
    messagingDatabase.replaceThreadAndMessage(filteredThreads);
    // The stored count is the server's total across all pages, not the number of threads written
    // here.
    messagingDatabase.addConversationThreadCount(
        userManager.getCurrentUserId(), threadResults.getTotalResults(), false, false);

    return true;
  }

  /**
   * Fetches one page with the given filters and writes it to the database. With a non-empty
   * searchText the whole page replaces the stored threads; otherwise each thread is checked
   * against its stored row. Returns false when logged out, on an exception, or on an empty page
   * without search text.
   */
  public boolean syncPage(boolean open, boolean archived, int pageNum, int count,
      boolean fresh, boolean allInvitations, String searchText, boolean isFirstPage) {
    if (!userManager.isLoggedIn()){
      return false;
    }

    ThreadResults threadResults;
    List<Thread> resultsList;

    try {
      threadResults = getMessageThreads(open, archived, pageNum, count, allInvitations, searchText);
      resultsList = threadResults.getThreads();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    // During a search an empty page still goes on, so that the table can be cleared to show no
    // results.
    if (TextUtils.isEmpty(searchText) && (resultsList == null || resultsList.isEmpty())){
      return false;
    }

    // Reduce the number of threads that need to be updated
    List<Thread> filteredThreads = new ArrayList<>(resultsList.size());

    // A search with no hits sets the flag to false and empties the thread table; the loop below
    // then has nothing to iterate.
    if (!TextUtils.isEmpty(searchText) && resultsList.size() == 0){
      messagingPreferences.setSearchNotEmpty(false);
      messagingDatabase.deleteMessageThreads();
    }

    for (Thread filteredThread : resultsList) {

      // During a search each pass writes the whole resultsList, not just the current thread. The
      // table is cleared first unless this is the first page of a non-fresh load.
      if (!TextUtils.isEmpty(searchText) && resultsList.size() > 0) {
        messagingPreferences.setSearchNotEmpty(true);
        if (isFirstPage && !fresh){
        }else {
          messagingDatabase.deleteMessageThreads();
        }
        messagingDatabase.replaceThreadAndMessage(resultsList);
        messagingDatabase.addConversationThreadCount(
            userManager.getCurrentUserId(), threadResults.getTotalResults(), archived, open);
        // continue skips the per-thread comparison, so search results are stored without the
        // shouldUpdateThread check.
        continue;
      }

      long threadId = filteredThread.getId();

      // Look up current values of thread if its there
      ConversationThread conversationThread = messagingDatabase.getConversationThread(threadId);
      // Look up current message if its there
      ConversationMessage conversationMessage = messagingDatabase.getConversationThreadMessageMostRecent(threadId);

      // With fresh set, a changed thread's stored row is deleted before it is written again below.
      if (shouldUpdateThread(filteredThread, conversationThread, conversationMessage)) {
        filteredThreads.add(filteredThread);
        if (fresh) {
          messagingDatabase.deleteMessageThread(threadId);
        }
      }

      // filteredThreads grows across iterations, so each pass writes every thread accepted so far,
      // including those accepted on earlier passes.
      messagingDatabase.replaceThreadAndMessage(filteredThreads);

      messagingDatabase.addConversationThreadCount(
          userManager.getCurrentUserId(), threadResults.getTotalResults(), archived, open);

      // Users are stored only for threads that already had a database row, using the row read
      // before this pass's writes.
      if (conversationThread != null) {
        List<ConversationUser> users = ConversationUserTransform.convertToConversationUsers(filteredThread.getUsers(), conversationThread);
        messagingDatabase.addConversationThreadUsers(users);
      }
    }

    return true;
  }

  /**
   * Pairs each channel whose other member is found with its last message, in a local list. Returns
   * false when the chat client is not initialised or there are no channels, and true once any
   * last-message callback has run. The one-element array lets the anonymous callbacks set the
   * result.
   */
  @Nullable public boolean updateChannels() {
    final boolean[] result = {false};

    // only get channels if client is already setup
    if (!MessagingSystem.getMessaging().isChatClientInitialised()){
      return result[0];
    }
    // Otherwise proceed for getting all channels
    try {
      // get channels
      channelsListSorted = MessagingSystem.getMessaging().getChannels();

      // make sure the list is not empty
      if (channelsListSorted != null && channelsListSorted.size() > 0) {
        // make empty list of thread data to add to
        final List<TwilioChannelsData.TwilioConversationThreadData> data =  new ArrayList<>(channelsListSorted.size());
        // add for getting channel connected to other members
        final List<User> usersFromChanels = getUsersFromChannels(channelsListSorted);
        // The latch starts at the channel count, and each callback, success or error, counts it
        // down once. Example: with 3 channels the latch starts at 3, and three callbacks bring it
        // to 0, releasing await.
        final CountDownLatch channelsSynced = new CountDownLatch(channelsListSorted.size());
        for (Channel channel : channelsListSorted) {
          // list of users in the channel
          List<User> theOtherUserFromChannel = new ArrayList<>(1);
          // User in channel and is not current user
          User theOtherUserfromChannel =  MessagingSystem.getMessaging().getTheOtherUserFromChannel(channel, usersFromChanels);

          if (theOtherUserfromChannel != null) {
          theOtherUserFromChannel.add(theOtherUserfromChannel);
        }

        // get last message
        MessagingSystem.getMessaging().getChannelLastMessage(channel, new CallbackListener<Message>() {
          @Override
          public void onSuccess(Message message) {
            // lastMessage is a shared field. onError does not read it.
            lastMessage = message;

            // Channels with no resolved other member get no entry, but they still count the latch
            // down.
            if (theOtherUserFromChannel != null && theOtherUserFromChannel.size() > 0) {
                 // add to the ArrayList of data for channel type
                data.add(
                    new TwilioChannelsData.TwilioConversationThreadData(channel, lastMessage, theOtherUserFromChannel));
              }

              channelsSynced.countDown();
              result[0] = true;
            }

            // On error the entry is kept with a null last message, and the latch still counts
            // down, so a failed channel does not hold up await.
            @Override public void onError(ErrorInfo errorInfo) {
              if (theOtherUserFromChannel != null && theOtherUserFromChannel.size() > 0) {
                // add to the ArrayList of data for channel type
                data.add(
                    new TwilioChannelsData.TwilioConversationThreadData(channel, null, theOtherUserFromChannel));
              }
              channelsSynced.countDown();
              result[0] = true;
            }
          });
        }

        // Blocks this thread until every channel's callback has counted down; an
        // InterruptedException lands in the catch below.
        channelsSynced.await();
      }
    } catch (Exception e) {
      Timber.e(e, "Failed to get All Channels Data!");
    }

    return result[0];
  }

  /**
   * Returns the thread of the first row whose id matches, or null when none does.
   */
  @Nullable private ConversationThread findConversationThread(
      Collection<ConversationThreadData> currentThreadData, long threadId) {
    for (ConversationThreadData data : currentThreadData) {
      // Look up current values of thread if its there
      if (data.getConversationThread().getId() == threadId) {
        return data.getConversationThread();
      }
    }
    return null;
  }

  /**
   * Returns the message of the first row whose thread id matches, or null; a matching row may
   * itself carry a null message.
   */
  @Nullable private ConversationMessage findMostRecentMessageForThread(
      Collection<ConversationThreadData> currentThreadData, long threadId) {
    for (ConversationThreadData data : currentThreadData) {
      if (data.getConversationThread().getId() == threadId){
        return data.getConversationMessage();
      }
    }
    return null;
  }

  /**
   * Calls the threads endpoint synchronously, sorted LAST_MESSAGE_DESC. An unsuccessful response,
   * a null body or a null thread list becomes ThreadResults(0, empty list), so callers never
   * receive null. Exceptions from execute still propagate.
   */
  @NonNull private ThreadResults getMessageThreads(
          boolean open,
          boolean archived,
          int pageNum,
          int count,
          boolean allInvitations,
          String searchText) throws Exception {
    String archivedString = getArchiveState(archived);
    // allInvitations overrides open: ALL is sent whatever open holds.
    String invitationState = allInvitations ? "ALL" : getInvitationState(open);
    Response<ThreadResults> response =
        messagingApi.getThreads(
            archivedString, invitationState, "LAST_MESSAGE_DESC", null, pageNum, count, searchText).execute();

    ThreadResults threadResults = null;
    if (response.isSuccessful()) {
      threadResults = response.body();
    }

    if (threadResults == null || threadResults.getThreads() == null) {
      threadResults = new ThreadResults(0, Collections.<Thread>emptyList());
    }
    return threadResults;
  }

  private String getInvitationState(boolean open) {
    return open ? "OPEN" : "CLOSED";
  }

  /**
   * The boxed parameter allows a third state, where null gives ALL. Callers here pass a primitive
   * boolean, so only ARCHIVED or UNARCHIVED come back.
   */
  private String getArchiveState(@Nullable Boolean archived) {
    return archived != null ? archived ? "ARCHIVED" : "UNARCHIVED" : "ALL";
  }

  /**
   * True for a thread that is not stored yet. Otherwise true only when the ids match and either
   * the locked, archived or read flag or the latest message id differs. Example: stored thread 7
   * has read=false and the server's thread 7 has read=true, so the contents differ and the result
   * is true. A null newThread with a stored oldThread gives false before getMostRecentMessage is
   * reached.
   */
  private boolean shouldUpdateThread(
      @Nullable Thread newThread,
      @Nullable ConversationThread oldThread,
      @Nullable ConversationMessage oldMessage) {
    if (oldThread == null) {
      return true;
    }

    return areThreadsTheSame(oldThread, newThread)
        && (!areThreadContentsTheSame(oldThread, newThread)
        || !areMessagesTheSame(oldMessage, newThread.getMostRecentMessage()));
  }

  private boolean areThreadsTheSame(
      @Nullable ConversationThread oldThread,
      @Nullable Thread newThread) {
    return oldThread != null && newThread != null && oldThread.getId() == newThread.getId();
  }

  private boolean areThreadContentsTheSame(
      @Nullable ConversationThread oldThread,
      @Nullable Thread newThread) {
    return oldThread != null && newThread != null
        && oldThread.getId() == newThread.getId()
        && oldThread.isLocked() == newThread.isLocked()
        && oldThread.isArchived() == newThread.isArchived()
        && oldThread.isRead() == newThread.isRead();
  }

  /**
   * A null on either side counts as different, so a stored thread with no stored message, or with
   * no server message, is always rewritten.
   */
  private boolean areMessagesTheSame(
      @Nullable ConversationMessage oldMessage,
      @Nullable com.dravano.api.messaging.model.Message newMessage) {
    return oldMessage != null && newMessage != null && oldMessage.getId() == newMessage.getId();
  }

  /**
   * Collects each channel's member-identities attribute into one list and removes the current
   * user's id after each channel. Duplicates across channels remain, and a channel whose attribute
   * fails to parse is skipped.
   */
  @Nullable private List<Long> getUserIdsFromChannels(List<Channel> channelsListSorted) {
    List<Long> userIds =  new ArrayList<>();
    for (Channel channel : channelsListSorted){
    try {
      if (MessagingSystem.getMessaging() != null &&
          MessagingSystem.getMessaging().getMemberIdentitiesChannelAttribute(channel) != null) {
        List<Long> userIdsTemp = MessagingSystem.getMessaging().getMemberIdentitiesChannelAttribute(channel);
        userIds.addAll(userIdsTemp);
        // get list of members and remove current user from this list
        if (userManager.getCurrentUserId() > 0) {
          userIds.removeAll(Collections.singleton(userManager.getCurrentUserId()));
        }
      }
    } catch (JSONException e) {
      Timber.d("Unable to get member identities channel attribute");
    }
  }
    return userIds;
  }

  /**
   * Fetches User records for the other members of all given channels in one request with
   * comma-joined ids; for example, [12, 40] becomes "12,40". Returns null for a null channel list.
   * Returns an empty list when no ids are found, when the response fails or when an exception is
   * thrown; a successful response returns its body as it is.
   */
  @Nullable public List<User> getUsersFromChannels(List<Channel> channels) {
    List<User> users = new ArrayList<>();
    if (channels == null) {
      return null;
    }

    try {
      List<Long> userIds = getUserIdsFromChannels(channels);
      String stringUserIds = TextUtils.join(",", userIds);

      // make sure there are other user
      if (stringUserIds == null || stringUserIds.isEmpty()) {
        Timber.d("The other user in the channel is null!");
      }else {
      // make call to get all users
      Response<List<User>> usersResponse = MessagingSystem.getMessaging().getCitizenApi().getUsers(stringUserIds).execute();

      if (usersResponse.isSuccessful()) {
        users = usersResponse.body();
        return usersResponse.body();
      }
      }
    } catch (Exception e) {
      Timber.d("Failed to get users!");
    }
    return  users;
  }

  /**
   * Takes the identity of a member who is not the current user, the last such member if there are
   * several, and returns the first user whose id equals it. Before that match, a non-matching user
   * is kept when its id appears in the memberIdentities attribute and the IDC status attribute is
   * "rejected"; a later such user replaces it. A null channel gives null, and any exception,
   * including one from a null users list, is logged and yields the user kept so far.
   */
  @Nullable public User getTheOtherUserFromChannel(Channel twilioChannel, List<User> users) {
    String otherMemberIdentity = "";
    if (twilioChannel == null){
      return null;
    }

    User user = null;
    Members members = twilioChannel.getMembers();

    // identify the other member
    if (members != null) {
      List<Member> membersListHelper = members.getMembersList();
      for (Member m : membersListHelper) {
        if (!m.getIdentity().equals(String.valueOf(userManager.getCurrentUserId()))) {
          otherMemberIdentity = m.getIdentity();
        }
      }
    }

    try {
      for (User user1 : users) {
        if (String.valueOf(user1.getId()).equals(otherMemberIdentity)) {
          return user1;
        }else {
          List<Long> ids = MessagingSystem.getMessaging().getMemberIdentitiesChannelAttribute(twilioChannel);

          if (ids.contains(Long.valueOf(userManager.getCurrentUserId()))) {
            ids.remove(Long.valueOf(userManager.getCurrentUserId()));
          }

          for (Long id : ids) {
            // if the channel is in limbo state
            if (MessagingSystem.getMessaging().getIdcStatusChannelAttribute(twilioChannel).equals("rejected") &&
                Long.valueOf(user1.getId()).equals(id)) {
              user = user1;
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      Timber.d("Failed to get the other user in the channel!");
    }
    return  user;
  }

  /**
   * Matches by channel sid using TextUtils.equals, which treats two nulls as equal; returns the
   * first match's message, which may be null.
   */
  @Nullable public Message findMostRecentMessageForChannel(Collection<TwilioChannelsData.TwilioConversationThreadData> currentThreadData, String sid) {
    for (TwilioChannelsData.TwilioConversationThreadData data : currentThreadData) {
      // Look up current values of thread if its there
      if (TextUtils.equals(data.getTwilioChannel().getSid(), sid)) {
        return data.getConversationMessage();
      }
    }
    return null;
  }

  /**
   * Returns null when logged out. An unsuccessful response also returns null.
   */
  @Nullable public ContactsResponse getContacts(String query, int page, int totalResults) throws IOException {
    if (!userManager.isLoggedIn()) {
      return null;
    }

    String accessToken = userManager.getAccessToken();
    // The search endpoint takes the token as an Authorization header value, so it gets the Bearer
    // prefix.
    String accessTokenWithBearer = getAuthorizationHeaderValue(accessToken);
    Response<ContactsResponse> searchedContactsResponse = fileApi.searchContacts(accessTokenWithBearer, query, page, totalResults).execute();

    // A successful search with at least one contact sets the search-not-empty flag; nothing in
    // this method sets it back to false.
    if (searchedContactsResponse.isSuccessful()) {
      result = searchedContactsResponse.body();

      Timber.d("Searched contacts found " + searchedContactsResponse.body());

      if (result != null && result.getTotalContacts() > 0) {
        messagingPreferences.setSearchNotEmpty(true);
      }
    }

    // result is a field, so it is reset here; without this, a failed call would return the
    // previous search's response.
    if (!searchedContactsResponse.isSuccessful()) {
      result = null;
      Timber.d("Error getting contacts: " + searchedContactsResponse.errorBody());
    }
    return result;
  }

    @NonNull private String getAuthorizationHeaderValue(@NonNull String accessToken) {
      return "Bearer " + accessToken;
    }

  /**
   * Turns a contact search into display entries, one per contact. Each entry holds the existing
   * channel with that contact and its last message, or a null channel and a null message when no
   * channel exists. Returns null when logged out, when the search fails or throws IOException, or
   * when it finds no contacts.
   */
  @Nullable
  public List<TwilioChannelsData.TwilioConversationThreadData> getSearchedChannelsOutOfContacts(
      String query, int page, int totalResults, List<Channel> channelsList, Context context) {
    if (!userManager.isLoggedIn()) {
      return null;
    }
    // new list of searched channels
    List<TwilioChannelsData.TwilioConversationThreadData> searchedData = new ArrayList<>();
    // new contacts object
    ContactsResponse searchedContacts = null;
    try {
      searchedContacts = getContacts(query, page, totalResults);
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (searchedContacts == null) {
      return null;
    }

    // list of contacts from searched contacts
    List<Contact> listOfContacts = searchedContacts.getContactsListings();

    if (listOfContacts == null || listOfContacts.size() == 0) {
      return null;
    }

    //check if this contact has a pre-existing channel with current user. If yes, then get the channel. If not, channel will be null

    //looping through all contact to check if it has a previous channel.
    // new list for building objects of searched channel and user
    TwilioChannelsData.TwilioConversationThreadData newTwilioConversationThreadData =  new TwilioChannelsData.TwilioConversationThreadData();

    List<User> twilioChannelUsers = new ArrayList<>();
    if (listOfContacts.size() > 0) {
      for (Contact c : listOfContacts) {
        try {
          // foundContactChannel is a field. If this lookup throws, it is cleared to null.
          foundContactChannel = searchForContactInAllUserChannels(c.getId(), channelsList);
        } catch (JSONException e) {
          foundContactChannel = null;
          e.printStackTrace();
        }

        //if a channel exists, set channel to twiliochanneldata and user to twiliochanneldata
        if (foundContactChannel != null) {
          newTwilioConversationThreadData.setTwilioChannel(foundContactChannel);
          // The last message arrives on the main thread; this background thread waits for it.
          final CountDownLatch lastMessageLoaded = new CountDownLatch(1);
          MessagingSystem.getMessaging().getChannelLastMessage(foundContactChannel, new CallbackListener<Message>() {
            @Override public void onSuccess(Message message) {
              lastMessage = message;
              lastMessageLoaded.countDown();
            }

            @Override public void onError(ErrorInfo errorInfo) {
              Timber.d("Error getting last message for searched contact.");
              lastMessage = null;
              lastMessageLoaded.countDown();
            }
          });
          try {
            // An interrupt ends the wait early, and lastMessage then holds whatever was last
            // written to it.
            lastMessageLoaded.await();
          } catch (InterruptedException e) {
            Timber.d("Interrupted while getting last message for searched contact.");
          }
          MessagingSystem.getMessaging().getLastMessageBodyChannelAttribute(foundContactChannel);
          MessagingSystem.getMessaging().getLastMessageDateChannelAttribute(foundContactChannel);
          // Each entry lists the contact, converted to a User, as the channel's only other user.
          foundUser = ConversationUserTransform.convertContactToUser(c);
          TwilioChannelsData.TwilioConversationThreadData data =
              new TwilioChannelsData.TwilioConversationThreadData(foundContactChannel, lastMessage, Collections.singletonList(foundUser));
          searchedData.add(data);
        } else {
          context.getString(R.string.ellipsis);
          // convert contact to user
          foundUser = ConversationUserTransform.convertContactToUser(c);
          // No conversation with this contact yet, so no last message either.
          TwilioChannelsData.TwilioConversationThreadData data =
              new TwilioChannelsData.TwilioConversationThreadData(foundContactChannel, null, Collections.singletonList(foundUser));
          searchedData.add(data);
        }
      }
    }
    return searchedData;
  }

  /**
   * Returns the first channel whose memberIdentities attribute array contains contactId, or null.
   * A channel without that key is skipped after the exception is printed. A non-numeric entry
   * makes getLong throw JSONException out of this method, and getSearchedChannelsOutOfContacts
   * turns that into a null channel.
   */
  @Nullable public Channel searchForContactInAllUserChannels(long contactId, List<Channel> channelsList) throws JSONException {
    for (Channel channel : channelsList) {
      JSONObject json = channel.getAttributes().getJSONObject();
      JSONArray memberIdentities = null;
      try {
        memberIdentities = json.getJSONArray("memberIdentities");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (memberIdentities != null && memberIdentities.length() > 0) {
        for (int i = 0; i < memberIdentities.length(); i++) {
          if (memberIdentities.getLong(i) == contactId) {
            return channel;
          }
        }
      }
    }
    return null;
  }
}
