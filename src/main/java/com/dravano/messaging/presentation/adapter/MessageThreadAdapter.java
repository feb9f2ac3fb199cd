/*
 * Backs a chat thread's RecyclerView with a sorted list of ConversationMessage items, newest
 * first. For each item it picks a view from the sender, the message type and the send state.
 * Messages arrive through add, addAll and addOrUpdateMessage, which also track the id of the
 * current user's latest message and match local copies to server copies by nonce. Typing
 * indicators are synthetic items tracked per user in typingUsers and expired by a Handler runnable
 * that reposts itself while any typist remains. A removed-messages notice is another synthetic
 * item that sorts to the oldest end. Binding looks senders up in the users map that addUsers
 * fills, then renders either the job-inquiry layout or section headers and the declined state.
 */
package com.dravano.messaging.presentation.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.squareup.otto.Bus;
import com.dravano.api.citizen.model.User;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.R;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.presentation.DateUtilities;
import com.dravano.messaging.presentation.thread.MessageThreadTypingView;
import com.dravano.messaging.presentation.thread.MessageThreadScrollEvent;
import com.dravano.messaging.presentation.view.Message;
import com.dravano.messaging.presentation.view.MessageMineAttachmentView;
import com.dravano.messaging.presentation.view.MessageMineTextView;
import com.dravano.messaging.presentation.view.MessageTheirsAttachmentView;
import com.dravano.messaging.presentation.view.MessageTheirsLessonRequestView;
import com.dravano.messaging.presentation.view.MessageTheirsTextView;
import com.dravano.messaging.presentation.view.MessageViewType;
import com.dravano.messaging.presentation.view.MessagesRemovedNoticeTextView;
import com.dravano.messaging.presentation.view.ViewUtilities;
import com.dravano.recycler.DravaNoBaseSortedPagingRecyclerAdapterV2;

import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import timber.log.Timber;

import static com.dravano.messaging.model.ConversationMessage.ConversationMessageType.REMOVED_MESSAGE_NOTICE_VIEW;
import static com.dravano.messaging.model.ConversationMessage.ConversationMessageType.TYPING;

public class MessageThreadAdapter extends DravaNoBaseSortedPagingRecyclerAdapterV2<ConversationMessage> {

  /**
   * Expiry window in milliseconds: a typing indicator is dropped once its user has sent no typing
   * event for this long, and the expiry runnable is rescheduled at the same interval.
   */
  private static final long IS_TYPING_TIMEOUT = 6000L;

  /**
   * Senders keyed by user id, used at bind time; a message whose sender is not in the map binds
   * with a null user.
   */
  private Map<Long, ConversationUser> users;
  /**
   * Id of the current user's newest message in the list, found by addAll and moved forward by add
   * for each own message.
   */
  private long lastSentMessageId;
  private OnMessageSelected onMessageSelected;
  private boolean isJobInquiries;
  private long threadId;
  private boolean declined;
  private boolean tutorDeclined;

  @Inject UserManager userManager;
  @Inject Bus bus;

  private Handler isTypingHandler;
  /**
   * Typing user id mapped to the time of that user's last typing event. It is a ConcurrentHashMap
   * so the expiry runnable can remove entries while iterating its entry set without a
   * ConcurrentModificationException.
   */
  private Map<Long, Long> typingUsers;
  private boolean beginningOfList;

  public MessageThreadAdapter(final Context context, final long threadId, final boolean isJobInquiries) {
    super(context);
    // Injection must run first, because add and getItemViewType call userManager.
    MessagingComponent.Injector.getComponent().inject(this);
    users = new HashMap<>();
    // The no-argument Handler binds to the constructing thread's Looper, so the adapter must be
    // built on a thread that has one; the typing runnable runs on that thread.
    isTypingHandler = new Handler();
    typingUsers = new ConcurrentHashMap<>();
    this.threadId = threadId;
    this.isJobInquiries = isJobInquiries;
    // Stable ids come from onGetItemId, which returns the message id, so synthetic items need ids
    // distinct from real messages.
    setHasStableIds(true);
    init(ConversationMessage.class, new ConversationMessageSortedListCallbacks(this));
  }

  /**
   * Entries are keyed by getUserId, so a later user with the same id replaces the earlier one; a
   * null collection is ignored.
   */
  public void addUsers(@Nullable final Collection<? extends ConversationUser> users) {
    if (users == null) {
      return;
    }

    for (ConversationUser user : users) {
      this.users.put(user.getUserId(), user);
    }
  }

  /**
   * tutorDeclined is always stored, but only a change in declined rebinds row 0, the only row that
   * shows the declined state.
   */
  public void showDeclined(final boolean declined, final boolean tutorDeclined) {
    this.tutorDeclined = tutorDeclined;
    if (declined != this.declined) {
      this.declined = declined;
      if (getItemCount() > 0) {
        notifyItemChanged(0);
      }
    }
  }

  @Override public RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent,
      final int viewType) {

    View view;
    if (MessageViewType.TYPING.getId() == viewType) {
      view = new MessageThreadTypingView(getContext());
    } else if (MessageViewType.MINE_TEXT.getId() == viewType) {
      view = new MessageMineTextView(getContext());
    } else if (MessageViewType.MINE_ATTACHMENT.getId() == viewType) {
      view = new MessageMineAttachmentView(getContext());
    } else if (MessageViewType.THEIRS_TEXT.getId() == viewType) {
      view = new MessageTheirsTextView(getContext());
    } else if (MessageViewType.THEIRS_LESSON.getId() == viewType) {
      view = new MessageTheirsLessonRequestView(getContext());
    } else if (MessageViewType.THEIRS_ATTACHMENT.getId() == viewType) {
      view = new MessageTheirsAttachmentView(getContext());
    } else {
      // Every id not matched above, including REMOVED_MESSAGES_NOTICE, gets the removed-messages
      // notice view.
      view = new MessagesRemovedNoticeTextView(getContext());
    }

    return new MessageViewHolder(view);
  }

  @Override public void onBindItemViewHolder(@NonNull final RecyclerView.ViewHolder holder,
      final int index) {

    final ConversationMessage item = getItem(index);
    final ConversationUser user = users.get(item.getSenderId());
    final MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
    // The listener holds the message id rather than the position and looks the position up at
    // click time. A row that moved after re-sorting therefore still reports its current item.
    final MessageClickListener messageClickListener = new MessageClickListener(item.getId());
    final View messageView = messageViewHolder.messageView;
    messageView.getRootView().setOnClickListener(messageClickListener);
    messageView.getRootView().setOnLongClickListener(messageClickListener);

    if (messageView instanceof Message) {
      final Message messageView_v2 = (Message) messageView;

      // Job-inquiry threads build a GenericMessage and a User from the item. setMessage is skipped
      // when conversion gives null, for example for an empty body or a sender id of -1, as on the
      // removed-messages notice.
      if (isJobInquiries) {
        messageView_v2.showJobInquiriesTimestamp(true);
        final GenericMessage genericMessage;
        final User jobMessageSender;
        if (item != null) {
          genericMessage = convertConversationMessageToGenericMessage(item);
        } else {
          genericMessage = null;
        }

        if (user != null) {
          jobMessageSender = convertConversationUserToUser(user);
        } else {
          jobMessageSender = null;
        }

        if (genericMessage != null) {
            messageView_v2.setMessage(genericMessage, jobMessageSender, String.valueOf(threadId));
        }
      } else {
        final boolean isLastSentMessage = item.getId() < lastSentMessageId ? true
            : item.getId() == lastSentMessageId ? false : false;

        // The list is newest first, so index + 1 is the older neighbour. A header appears on the
        // oldest message of each day and on the last row.
        boolean showSectionHeader = checkForMessageSection(item, index);

        if (item.getMessageType() != ConversationMessage.ConversationMessageType.REMOVED_MESSAGE_NOTICE_VIEW) {
          if (showSectionHeader) {
            messageView_v2.showSectionHeader(showSectionHeader, ViewUtilities
                .getSectionText(item.getTimestamp(), new Date()));
          } else {
            messageView_v2.showSectionHeader(false, null);
          }
        } else {
          messageView_v2.showSectionHeader(false, null);
        }

        // Only row 0, the newest item, can show the declined state.
        messageView_v2.showDeclined(index == 0 && declined, tutorDeclined);
      }
    }
  }

  @Nullable
  public GenericMessage convertConversationMessageToGenericMessage(@Nullable final ConversationMessage conversationMessage) {
    // Returns null for a missing message, a sender id of zero or below, or a null or empty body.
    // Otherwise it builds a text message with its ids turned into strings.
    if (conversationMessage == null || conversationMessage.getSenderId() <= 0) {
      return null;
    } else {

      final String messageId = String.valueOf(conversationMessage.getId());
      final String senderId = String.valueOf(conversationMessage.getSenderId());
      final String threadId = String.valueOf(conversationMessage.getThreadId());
      final Date timestamp = conversationMessage.getTimestamp();

      if (conversationMessage.getBody() == null || conversationMessage.getBody().isEmpty()) {
        return null;
      } else {
        final String body = conversationMessage.getBody();
        return GenericMessage.createMessageText(messageId, senderId, threadId, timestamp, body);
      }
    }
  }


  /**
   * Returns null when the user or its getId() is null. Otherwise the result carries only the
   * picture URL, user id and display name, with the other fields left empty or false.
   */
  public User convertConversationUserToUser(@Nullable final ConversationUser conversationUser) {
    if (conversationUser == null || conversationUser.getId() == null) {
      return null;
    }


    final long userId = conversationUser.getUserId();
    final String displayName = conversationUser.getDisplayName();
    final String imageUrl = conversationUser.getPictureUrl();
    return new User(imageUrl, "", "", false, false, "", userId, displayName);
  }

  /**
   * Checks run in order: typing, then removed notice, then own messages, then others'. An own
   * non-text message uses the attachment view only once SENT, and shows as text before that. For
   * others' messages, a tutor sees lesson requests in the lesson view, and a FILE uses the
   * attachment view only when SENT.
   */
  @Override public int getItemViewType(final int position) {
    final ConversationMessage item = getItem(position);
    if (isTyping(item)) {
      return MessageViewType.TYPING.getId();
    } else if (removedOldMessages(item)) {
      return MessageViewType.REMOVED_MESSAGES_NOTICE.getId();
    } else if (isMine(item)) {
      if (ConversationMessage.ConversationMessageType.TEXT != item.getMessageType()) {
        if (isSent(item)) {
          return MessageViewType.MINE_ATTACHMENT.getId();
        } else {
          return MessageViewType.MINE_TEXT.getId();
        }
      } else {
        return MessageViewType.MINE_TEXT.getId();
      }

      //Theirs
    } else if (userManager.isTutor() && item.isLessonRequest()) {
      return MessageViewType.THEIRS_LESSON.getId();
    } else if (ConversationMessage.ConversationMessageType.FILE == item.getMessageType()
        && isSent(item)) {

      return MessageViewType.THEIRS_ATTACHMENT.getId();
    } else {
      return MessageViewType.THEIRS_TEXT.getId();
    }
  }

  private boolean removedOldMessages(ConversationMessage item) {
    if (item == null) {
      return false;
    }

    if (item.getMessageType() == REMOVED_MESSAGE_NOTICE_VIEW) {
      return true;
    }

    return false;
  }

  /**
   * Returns true when there is no older item to compare with or the older item falls on a
   * different day. For example, a message at 09:00 followed in the list by one from the day before
   * gets a header.
   */
  private boolean checkForMessageSection(final ConversationMessage item, int index) {
    if (item == null || !hasNextItem(index)) {
      return true;
    }

    final ConversationMessage next = getItem(index + 1);

    return next == null || !DateUtilities.sameDay(next.getTimestamp(), item.getTimestamp());
  }

  /**
   * True when there is no newer neighbour, or the newer neighbour has another sender or falls in
   * another minute or day.
   */
  private boolean shouldShowMessageTimestamp(final ConversationMessage item, int index) {
    if (item == null || !hasPreviousItem(index)) {
      return true;
    }

    final ConversationMessage prev = getItem(index - 1);

    return prev == null
        || prev.getSenderId() != item.getSenderId()
        || !DateUtilities.sameMinute(prev.getTimestamp(), item.getTimestamp())
        || !DateUtilities.sameDay(prev.getTimestamp(), item.getTimestamp());
  }

  private boolean hasPreviousItem(final int index) {
    return index > 0 && getItemCount() > 0;
  }

  private boolean isMine(final ConversationMessage item) {
    if (item == null) {
      return false;
    }

    if (!userManager.isLoggedIn()) {
      return false;
    }

    return item.getSenderId() == userManager.getCurrentUserId();
  }

  private boolean isTyping(final ConversationMessage item) {
    if (item == null) {
      return false;
    }
    return item.getMessageType() == TYPING;
  }

  /**
   * A null item counts as sent.
   */
  private boolean isSent(final ConversationMessage item) {
    if (item == null) {
      return true;
    }
    return ConversationMessage.ConversationMessageState.SENT.equals(item.getMessageState());
  }

  @Override public long onGetItemId(@NonNull ConversationMessage item) {
    return item.getId();
  }

  @Override public String onGetMessageId(@NonNull ConversationMessage item) {
    return null;
  }

  private boolean hasNextItem(final int index) {
    return index + 1 < getItemCount();
  }

  /**
   * Looks from the oldest end for an existing item with the same nonce. It removes that item,
   * gives it the incoming timestamp and re-adds it so it re-sorts. The incoming message is then
   * added too; areItemsTheSame, which matches on id or on equal non-null nonces, decides how the
   * sorted list treats it.
   */
  public void addOrUpdateMessage(final ConversationMessage message) {
    if (message == null) { return; }

    for (int i = getItemCount() - 1; i >= 0; i--) {
      ConversationMessage item = getItem(i);
      final String nonce = item.getNonce();
      if (nonce != null && nonce.equals(message.getNonce())) {
        Timber.v("Updating adapter item with nonce %s", nonce);
        removeItemAt(i);
        item.setTimestamp(message.getTimestamp());
        add(item);
        break;
      }
    }

    add(message);
  }

  public void updateThreadId(final long threadId) {
    this.threadId = threadId;
  }

  /**
   * An own message updates lastSentMessageId before insertion. Removed-messages notices skip the
   * ownership check.
   */
  @Override public void add(final ConversationMessage item) {
    if (item.getMessageType() != REMOVED_MESSAGE_NOTICE_VIEW) {
      if (isMine(item)) {
        handleAddingNewSentMessage(item);
      }

      super.add(item);
    } else {
      super.add(item);
    }
  }

  @Override public void addAll(@Nullable final Collection<? extends ConversationMessage> newItems) {
    super.addAll(newItems);
    // Runs after the bulk insert, so the scan sees the merged list.
    locateLastSentMessage();
  }

  /**
   * Scans from index 0, the newest item, and takes the first own message it meets, which is the
   * newest one. lastSentMessageId is left unchanged when the list has no own message.
   */
  private void locateLastSentMessage() {
    for (int i = 0; i < getItemCount(); i++) {
      if (isMessageMine(i)) {
        lastSentMessageId = getItemId(i);
        break;
      }
    }
  }

  /**
   * Moves lastSentMessageId to the new message, then rebinds the row holding the previous
   * last-sent id, if it is still in the list.
   */
  private void handleAddingNewSentMessage(final ConversationMessage item) {
    if (item == null) {
      return;
    }

    final long priorLastId = lastSentMessageId;
    lastSentMessageId = item.getId();

    for (int i = 0; i < getItemCount(); i++) {
      if (isMessageMine(i)) {
        if (priorLastId == getItemId(i)) {
          notifyItemChanged(i);
          return;
        }
      }
    }
  }

  /**
   * Searches from the oldest end for the first item with an equal nonce. A null nonce never
   * matches, and the method does nothing when no item matches.
   */
  public void removeItemWithNonce(final String nonce) {
    int index = -1;
    for (int i = getItemCount() - 1; i >= 0; i--) {
      final ConversationMessage item = getItem(i);
      if (nonce != null && nonce.equals(item.getNonce())) {
        index = i;
        break;
      }
    }

    if (index == -1) { return; }
    removeItemAt(index);
  }

  /**
   * The current user's own events are ignored. A user's first event inserts a TypingMessage,
   * records the time and schedules expiry, and it scrolls to the top when the list is at its
   * beginning. Later events from that user only refresh the recorded time.
   */
  public void addTypingView(long userId) {
    if (userManager.getCurrentUserId() != userId && !typingUsers.containsKey(userId)) {
      if (!typingUsers.containsKey(userId)) {
        final TypingMessage typingMessage = new TypingMessage(userId);
        typingUsers.put(userId, System.currentTimeMillis());
        add(typingMessage);
        if (isBeginningOfList()) {
          notifyDataSetChanged();
          bus.post(new MessageThreadScrollEvent(0));
        }
        Timber.d("Adding is typing timeout task!");
        isTypingHandler.postDelayed(isTypingRunnable, IS_TYPING_TIMEOUT);
      } else {
        typingUsers.put(userId, System.currentTimeMillis());
      }
    } else if (userManager.getCurrentUserId() != userId) {
      typingUsers.put(userId, System.currentTimeMillis());
    }
  }

  public void addHasRemovedMessagesView(long userId) {
    add(new RemovedMessagesMessage(userId));
  }

  /**
   * Removes the user's typing row and map entry only when a TYPING item from that sender is in the
   * list. Otherwise checkHasTypingUser cancels the pending expiry if no typists remain.
   */
  public void removeTypingView(long userId) {
    if (typingUsers.isEmpty()) {
      return;
    }

    if (typingUsers.containsKey(userId)) {
      for (int i = 0; i < getItemCount(); i++) {
        ConversationMessage item = getItem(i);
        if (ConversationMessage.ConversationMessageType.TYPING == item.getMessageType()
            && item.getSenderId() == userId) {
          removeItemWithId(generateTempTypingId(userId));
          typingUsers.remove(userId);
          return;
        }
      }
      checkHasTypingUser();
    }
  }

  /**
   * Removes the typing row of each tracked user found in the list, cancels the pending expiry and
   * empties the map, so untracked typing rows are left in place.
   */
  public void removeAllTypingViews() {
    if (typingUsers.isEmpty()) {
      return;
    }

    for (int i = 0; i < getItemCount(); i++) {
      if (typingUsers.size() <= 0) {
        break;
      }
      ConversationMessage item = getItem(i);
      if (ConversationMessage.ConversationMessageType.TYPING == item.getMessageType()
          && typingUsers.containsKey(item.getSenderId())) {
        removeItemWithId(generateTempTypingId(item.getSenderId()));
        typingUsers.remove(item.getSenderId());
      }
    }
    isTypingHandler.removeCallbacks(isTypingRunnable);
    typingUsers.clear();
  }

  public void setBeginningOfList(boolean setBeginningOfList) {
    this.beginningOfList = setBeginningOfList;
  }

  public boolean isBeginningOfList() {
    return beginningOfList;
  }

  /**
   * Shifts the user id into the negative range. For example, user 42 maps to -9223372036854775766,
   * so these ids cannot collide with positive message ids. removeTypingView recomputes the same id
   * to find the row.
   */
  private static long generateTempTypingId(long userId) {
    return userId + Long.MIN_VALUE;
  }

  /**
   * Id for the removed-messages notice, kept apart from the negative typing ids.
   */
  private static long generateTempNoticeId(long userId) {
    // For example, user 42 maps to 9223372036854775765.
    return Long.MAX_VALUE - userId;
  }

  /**
   * Drops every user whose last event is at least IS_TYPING_TIMEOUT old. For example, a user who
   * last typed at 2000 ms is kept at a 6000 ms check, since only 4000 ms have passed, and removed
   * at the next check at 12000 ms. The runnable stops rescheduling once the map is empty.
   */
  private final Runnable isTypingRunnable = new Runnable() {
    @Override public void run() {
      if (!checkHasTypingUser()) {
        return;
      }

      for (Map.Entry<Long, Long> typingUser : typingUsers.entrySet()) {
        if (System.currentTimeMillis() - typingUser.getValue() >= IS_TYPING_TIMEOUT) {
          removeTypingView(typingUser.getKey());
        }
      }

      if (checkHasTypingUser()) {
        isTypingHandler.postDelayed(this, IS_TYPING_TIMEOUT);
      }
    }
  };

  /**
   * Also cancels the pending runnable when it finds no typists, so calling it is a way to stop
   * expiry.
   */
  private boolean checkHasTypingUser() {
    if (typingUsers == null || typingUsers.isEmpty()) {
      Timber.d("Clearing is typing task");
      isTypingHandler.removeCallbacks(isTypingRunnable);
      return false;
    } else {
      return true;
    }
  }

  /**
   * Ownership is read back from the view type, so it follows the same rules as getItemViewType.
   */
  private boolean isMessageMine(final int index) {
    final int viewType = getItemViewType(index);
    return viewType == MessageViewType.MINE_TEXT.getId()
        || viewType == MessageViewType.MINE_ATTACHMENT.getId();
  }

  private class MessageViewHolder extends RecyclerView.ViewHolder {
    View messageView;

    MessageViewHolder(final View itemView) {
      super(itemView);
      this.messageView = itemView;
    }
  }

  public void addMessageClickListener(final OnMessageSelected onMessageSelected) {
    this.onMessageSelected = onMessageSelected;
  }

  public interface OnMessageSelected {
    void onSelected(ConversationMessage message, int position, boolean longClick);
  }

  /**
   * Routes both clicks and long clicks to onMessageSelected with the item's current position, and
   * does nothing if the message is no longer listed. A long click is reported as consumed even
   * when no listener is set.
   */
  private class MessageClickListener implements View.OnClickListener, View.OnLongClickListener {

    private long messageId;

    MessageClickListener(final long messageId) {
      this.messageId = messageId;
    }

    @Override public void onClick(View v) {
      if (onMessageSelected != null) {
        final int position = getPositionOfId(messageId);
        if (position == -1) {
          return;
        }

        final ConversationMessage conversationMessage = getItem(position);
        onMessageSelected.onSelected(conversationMessage, position, false);
      }
    }

    @Override public boolean onLongClick(View v) {
      if (onMessageSelected != null) {
        final int position = getPositionOfId(messageId);
        if (position == -1) {
          return false;
        }

        final ConversationMessage conversationMessage = getItem(position);
        onMessageSelected.onSelected(conversationMessage, position, true);
      }

      return true;
    }
  }

  private static class TypingMessage extends ConversationMessage {

    private static final int TYPING_VIEW_TMP_MSG_TIME = 50;

    /**
     * The timestamp is set 50 years ahead so that, with newest-first ordering, the indicator
     * always sorts to index 0.
     */
    TypingMessage(long senderId) {
      // Temporary negative id derived from the sender id
      super(generateTempTypingId(senderId), senderId, -1, null, TYPING, null, null,
          ConversationMessage.ConversationMessageState.SENDING, null);
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.YEAR, TYPING_VIEW_TMP_MSG_TIME);
      setTimestamp(calendar.getTime());
    }
  }

  /**
   * Has sender id -1, so isMine never claims it, and its id comes from generateTempNoticeId.
   */
  private static class RemovedMessagesMessage extends ConversationMessage {

    RemovedMessagesMessage(final long senderId) {
      super(generateTempNoticeId(senderId), -1, -1, null, REMOVED_MESSAGE_NOTICE_VIEW,
          String.valueOf(R.string.wm_message_thread_removed_messages_notice), null,
          ConversationMessageState.SENDING, null);
    }
  }

  private class ConversationMessageSortedListCallbacks
      extends SortedListAdapterCallback<ConversationMessage> {

    /**
     * With true, this comparator puts later timestamps first.
     */
    private ConversationMessageSortByDate sortByDate = new ConversationMessageSortByDate(true);

    ConversationMessageSortedListCallbacks(final RecyclerView.Adapter adapter) {super(adapter);}

    @Override public int compare(final ConversationMessage o1, final ConversationMessage o2) {
      return sortByDate.compare(o1, o2);
    }

    /**
     * Two entries have the same content when id, nonce and state all match, with a null nonce read
     * as the empty string. A state change such as SENDING to SENT therefore rebinds the row.
     */
    @Override
    public boolean areContentsTheSame(final ConversationMessage oldItem,
        final ConversationMessage newItem) {

      final long oldId = oldItem.getId();
      final long newId = newItem.getId();

      final String oldNonce = oldItem.getNonce() == null ? "" : oldItem.getNonce();
      final String newNonce = newItem.getNonce() == null ? "" : newItem.getNonce();

      final ConversationMessage.ConversationMessageState state = oldItem.getMessageState();
      final ConversationMessage.ConversationMessageState newMessageState = newItem.getMessageState();

      return oldId == newId && oldNonce.equals(newNonce) && state.equals(newMessageState);
    }

    /**
     * The same id, or equal non-null nonces, marks two entries as one message. This lets a server
     * copy with a new id replace the local copy that carries the same nonce.
     */
    @Override
    public boolean areItemsTheSame(final ConversationMessage item1,
        final ConversationMessage item2) {

      final long id1 = item1.getId();
      final long id2 = item2.getId();

      final String nonce1 = item1.getNonce();
      final String nonce2 = item2.getNonce();

      return id1 == id2 || nonceSame(nonce1, nonce2);
    }

    boolean nonceSame(@Nullable String nonce1, @Nullable String nonce2) {
      return nonce1 != null && nonce2 != null && nonce1.equals(nonce2);
    }
  }

  private static class ConversationMessageSortByDate implements Comparator<ConversationMessage> {

    private boolean ascending;

    ConversationMessageSortByDate(final boolean ascending) {
      this.ascending = ascending;
    }

    /**
     * Removed-messages notices count as time 0, so they sort to the oldest end. In ascending mode,
     * times 2000 and 1000 compare as -1, so the later message comes first.
     */
    @Override public int compare(final ConversationMessage o1, final ConversationMessage o2) {
      long time1, time2;

      if (o1.getMessageType() == ConversationMessage.ConversationMessageType.REMOVED_MESSAGE_NOTICE_VIEW) {
        time1 = 0;
      } else {
        time1 = o1.getTimestamp().getTime();
      }

      if (o2.getMessageType() == ConversationMessage.ConversationMessageType.REMOVED_MESSAGE_NOTICE_VIEW) {
        time2 = 0;
      } else {
        time2 = o2.getTimestamp().getTime();
      }

      if (ascending) {
        return time1 > time2 ? -1 : time1 == time2 ? 0 : 1;
      } else {
        return time1 < time2 ? -1 : time1 == time2 ? 0 : 1;
      }
    }
  }
}
