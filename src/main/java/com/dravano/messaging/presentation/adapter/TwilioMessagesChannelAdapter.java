package com.dravano.messaging.presentation.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.squareup.otto.Bus;
import com.dravano.api.citizen.model.User;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.UserManager;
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

/**
 * Message adapter class, <br>
 * Recycler Adapter extended with SortedItems and pagination features  <br>
 * Holds the logic for recycler creation based on viewtype and adds messages <br>
 * Messages are sorted by timestamp with the newest first<br>
 * Decides when to show timestamps, section headers and typing indicators <br>
 * */
public class TwilioMessagesChannelAdapter extends DravaNoBaseSortedPagingRecyclerAdapterV2<GenericMessage> {

    /**
     * Serves both as the age in milliseconds after which a typing entry is stale and as the delay
     * between rechecks of the typing status.
     */
    private static final long IS_TYPING_TIMEOUT = 6000;
    /**
     * Number of years added to the current time for a typing indicator, so it sorts ahead of every
     * real message while the list shows newest first.
     */
    private static final int TYPING_VIEW_TMP_MSG_TIME = 50;

    /**
     * Typing user ids mapped to the time they were last seen typing
     */
    private Map<String, Long> typingUsers = new ConcurrentHashMap<>();
   /**
    * Simple handler which will be used for checking user's typing status
    * */
   private Handler isTypingHandler = new Handler();

    /**
     * Simple runnable for is typing messages, reschedules itself while any user is typing
     **/
    private final Runnable isTypingRunnable = new Runnable() {
        @Override
        public void run() {
            if (!checkHasTypingUser()) {
                return;
            }
            for (Map.Entry<String, Long> typingUserEntry : typingUsers.entrySet()) {
                if ((System.currentTimeMillis() - typingUserEntry.getValue()) < IS_TYPING_TIMEOUT) {
                    continue;
                }
                removeTypingView(typingUserEntry.getKey());
                typingUsers.remove(typingUserEntry.getKey());
            }

            // The task reposts itself only while at least one typing entry remains; once the map
            // is empty, checkHasTypingUser removes the pending callbacks and the cycle stops.
            if (checkHasTypingUser()) {
                isTypingHandler.postDelayed(this, IS_TYPING_TIMEOUT);
            }
        }
    };

    @Inject
    UserManager userManager;

    @Inject
    Bus bus;

    private boolean tutorDeclined;
    private boolean beginningOfList;
    private boolean declined;

    private Map<String, User> users;
    private OnMessageSelected onMessageSelected;


    private String lastSentMessageId;
    private boolean isJobInquiries;
    private String threadId;

    public TwilioMessagesChannelAdapter(Context context, String threadId, boolean isJobInquiries) {
        super(context);
        // Injection must run before init, because getItemViewType, which the sorted list may call,
        // needs userManager.
        MessagingComponent.Injector.getComponent().inject(this);

        users = new HashMap<>();
        this.threadId = threadId;
        this.isJobInquiries = isJobInquiries;
        // Item ids come from onGetItemId, the hash of the message id, so two rows with the same
        // message id share one stable id.
        this.setHasStableIds(true);

        // The sort callbacks keep the list ordered with the newest message at index 0, which the
        // declined flag, timestamps and section headers all depend on.
        this.init(GenericMessage.class, new ConversationMessageSortedListCallbacks(this));
    }

    public void addUsers(@Nullable Collection<? extends User> users) {
        if (users == null) {
            return;
        }
        for (User user : users) {
            // Keyed by the string form of the id so that lookups by a message's sender id string
            // match; a later user with the same id replaces the earlier one.
            this.users.put(String.valueOf(user.getId()), user);
        }
    }

    public void showDeclined(boolean declined, boolean isTutor) {
        // tutorDeclined is always stored, but a redraw happens only when the declined flag
        // actually changes.
        this.tutorDeclined = isTutor;
        if (declined != this.declined) {
            this.declined = declined;
            if (getItemCount() > 0) {
                //update only the last message
                notifyItemChanged(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View message;

        if (MessageViewType.TYPING.getId() == viewType) {
            message = new MessageThreadTypingView(getContext());
        } else if (MessageViewType.MINE_TEXT.getId() == viewType) {
            message = new MessageMineTextView(getContext());
        } else if (MessageViewType.MINE_ATTACHMENT.getId() == viewType) {
            message = new MessageMineAttachmentView(getContext());
        } else if (MessageViewType.THEIRS_TEXT.getId() == viewType) {
            message = new MessageTheirsTextView(getContext());
        } else if (MessageViewType.THEIRS_LESSON.getId() == viewType) {
            message = new MessageTheirsLessonRequestView(getContext());
        } else if (MessageViewType.THEIRS_ATTACHMENT.getId() == viewType) {
            message = new MessageTheirsAttachmentView(getContext());
        } else {
            message = new MessagesRemovedNoticeTextView(getContext());
        }

        return new MessageViewHolder(message);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder genericHolder, int index) {
        final GenericMessage message = getItem(index);
        final String senderId = message.getSenderId();
        User user = users.get(senderId);
        MessageViewHolder holder = (MessageViewHolder) genericHolder;
        //-------click listener------//
        // pass on the message id, since the position
        // could have been changed due to add/remove
        MessageClickListener clickListener = new MessageClickListener(message.getId());
        View messageView = holder.messageView;
        messageView.getRootView().setOnClickListener(clickListener);
        //--------------------------//

        if (messageView instanceof Message) {
            Message incomingMessage = (Message) messageView;

            if (isJobInquiries) {
                incomingMessage.showJobInquiriesTimestamp(true);
                incomingMessage.setMessage(message, user, threadId);
            } else {
                boolean isMessageLastSent = TextUtils.equals(message.getId(), lastSentMessageId);

                incomingMessage.setMessage(message, user, threadId);
                incomingMessage.showTimestamp(shouldShowMessageTimestamp(message, index), message.getMessageState(), message.getTimestamp(), isMessageLastSent);
                // The next index holds the older neighbour, so a header marks the oldest message
                // of each day.
                if (checkForMessageSection(message, index)) {
                    incomingMessage.showSectionHeader(true, ViewUtilities.getSectionText(message.getTimestamp(), new Date()));
                } else {
                    incomingMessage.showSectionHeader(false, null);
                }
                // Only index 0, the newest item, can show the declined state.
                incomingMessage.showDeclined(index == 0 && declined, tutorDeclined);
            }
        }
    }

    @Override
    public int getItemViewType(int index) {
        GenericMessage message = getItem(index);
        // Typing indicators are checked first, so they never count as the current user's messages,
        // whatever their sender id.
        if (isTyping(message)) {
            return MessageViewType.TYPING.getId();
        }

        if (message.getSenderId().equals(String.valueOf(userManager.getCurrentUserId()))) {
            if (message.getMessageType() == GenericMessage.MessageType.TEXT) {
                return MessageViewType.MINE_TEXT.getId();
            } else {
                return MessageViewType.MINE_ATTACHMENT.getId();
            }
        } else {
            // The lesson request view is used only when the current user is a tutor; otherwise
            // such a message falls through to the file or plain text checks.
            if (userManager.isTutor() && message.isLessonRequest()) {
                return MessageViewType.THEIRS_LESSON.getId();
            } else if (message.getMessageType() == GenericMessage.MessageType.FILE) {
                return MessageViewType.THEIRS_ATTACHMENT.getId();
            }
        }
        return MessageViewType.THEIRS_TEXT.getId();
    }

    /**
     * Returns true if this message starts a new day compared to the next item in the list.
     * The last item in the list always gets a section.
     *
     * @param message  - current message in the position
     * @param position - current position
     **/
    private boolean checkForMessageSection(GenericMessage message, int position) {
        boolean shouldShowSection = true;
        // The last position, the oldest loaded message, has no older neighbour and always gets a
        // header.
        if (message != null && hasNextItem(position)) {
            GenericMessage nextMessage = getItem(position + 1);
            shouldShowSection = nextMessage != null && !DateUtilities.sameDay(nextMessage.getTimestamp(), message.getTimestamp());
        }
        return shouldShowSection;
    }

    /**
     * Shows the timestamp unless the previous item is from the same sender in the same minute of the same day
     * */
    private boolean shouldShowMessageTimestamp(GenericMessage message, int position) {
        boolean shouldShow = true;
        // The previous index holds the newer neighbour, so position 0 always shows its timestamp.
        if (message != null && hasPreviousItem(position)) {
            GenericMessage previousMessage = getItem(position - 1);
            shouldShow = !(previousMessage != null && TextUtils.equals(previousMessage.getSenderId(), message.getSenderId()) && DateUtilities.sameMinute(previousMessage.getTimestamp(), message.getTimestamp()) && DateUtilities.sameDay(previousMessage.getTimestamp(), message.getTimestamp()));
        }
        return shouldShow;
    }

    private boolean hasNextItem(int position) {
        return position + 1 < getItemCount();
    }

    private boolean hasPreviousItem(int position) {
        return position > 0 && getItemCount() > 0;
    }

    /**
     * Does this current message belong to the logged in user
     *
     * @param message - message to check by its sender id
     **/
    private boolean isMine(GenericMessage message) {
        if (message == null) {
            return false;
        }
        // When no user is logged in, no message counts as the current user's.
        if (!userManager.isLoggedIn()) {
            return false;
        }
        return message.getSenderId().equals(String.valueOf(userManager.getCurrentUserId()));
    }

    /**
     * Whether this item is a typing indicator
     *
     * @param message - the actual message in the specified recycler view item
     **/
     private boolean isTyping(GenericMessage message) {
        if (message == null) {
            return false;
        }
        return message.getMessageType() == GenericMessage.MessageType.TYPING;
    }

    private boolean isSent(GenericMessage message) {
        if (message == null) {
            return true;
        }
        return GenericMessage.MessageState.SENT.equals(message.getMessageState());
    }

    @Override
    public long onGetItemId(GenericMessage genericMessage) {
        // Equal message ids give equal item ids, which the stable ids set in the constructor rely
        // on.
        return genericMessage.getId().hashCode();
    }

    @Override
    public String onGetMessageId(GenericMessage message) {
        return message.getId();
    }

    /**
     * Used to update previously added message(or scheduled for adding failed, loading) of the adapter
     *
     * @param message - non null message object to be either added as new to the adapter list or to update existing adapter subscriber.
     *                Re-adds the last item of the list before adding the given message
     **/
    public void addOrUpdateMessage(GenericMessage message) {
        if (message == null) {
            return;
        }
        // Re-adds the item at the last position before adding the given message; the sorted list
        // matches a re-added item by compare and areItemsTheSame.
        int secondMessagePosition = getItemCount() - 1;
            if (secondMessagePosition >= 0) {
                super.add(getItem(secondMessagePosition)); // re add existing message
        }
        add(message);
    }

    public void updateThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * Add a new message to this adapter; messages from the current user update the last sent message id
     **/
    @Override
    public void add(GenericMessage message) {
        // Must run before super.add: handleAddingNewSentMessage searches the list for the previous
        // last sent message, and the new one must not be in the list yet.
        if (isMine(message)) {
            handleAddingNewSentMessage(message);
        }
        super.add(message);
    }

 /**
     * Adds collection of all messages at once, then locates the last message sent by the current user
     */
    @Override
    public void addAll(Collection<? extends GenericMessage> coll) {
        super.addAll(coll);
        // Only a full batch rescans for the last sent id; if the list holds no message of the
        // current user, the old id is kept.
        locateLastSentMessage();
    }


    /**
     * Iterate to all message view types and if match ours send message, exit when found
     **/
    private void locateLastSentMessage() {
        // Index 0 is the newest item, so the first match is the most recent message sent by the
        // current user.
        for (int i = 0; i < getItemCount(); i++) {
            if (isMessageMine(i)) {
                lastSentMessageId = getItem(i).getId();
                break;
            }
        }
    }

    /**
     * Stores the new sent message id and refreshes the previously last sent message, if it is in the list
     *
     * @param message - the message sent by the current user
     **/
    private void handleAddingNewSentMessage(GenericMessage message) {
        if (message == null) {
            return;
        }
        //Get old sent message id
        String lastSendMessageFromListId = lastSentMessageId;
        lastSentMessageId = message.getId();
        for (int i = 0; i < getItemCount(); i++) {
            // Refreshes the previously last sent row so that it can drop its last-sent timestamp
            // state; at most one row is notified.
            if (isMessageMine(i) && TextUtils.equals(lastSendMessageFromListId, getItem(i).getId())) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void removeItemWithNonce(String messageNonce) {
        int position = -1;
        int listSize = this.getItemCount();
        // Searches from the oldest end and removes only the first match; a null nonce never
        // matches, and nothing is removed if no match is found.
        for (int index = listSize - 1; index >= 0; index--) {
            GenericMessage message = this.getItem(index);
            if (messageNonce != null && messageNonce.equals(message.getId())) {
                position = index;
                break;
            }
        }
        if (position == -1) {
            return;
        }

        this.removeItemAt(position);
    }

    /**
     * Currently a no-op
     **/
    public void addHasRemovedMessagesView(long removedAfterMsg) {
    }

    /**
     * Adds a typing indicator for the given user, or updates the user's typing timestamp
     *
     * @param userId - the current typing user id
     **/
    public void addTypingView(String userId) {
        // the current user only gets the timestamp recorded, no indicator
        if ((String.valueOf(userManager.getCurrentUserId())).equals(String.valueOf(userId))) {
            //Update
            typingUsers.put(userId, System.currentTimeMillis());
            // The current user's own typing is only timestamped; no indicator row is added and no
            // recheck task is posted.
            return;
        }
        // same user twice, but they are typing, update timestamp of the message
        if (typingUsers.containsKey(userId)) {
            typingUsers.put(userId, System.currentTimeMillis());
            return;
        }

        if (typingUsers.containsKey(userId)) {
            typingUsers.put(userId, System.currentTimeMillis());
        } else {
            // Every indicator carries the same fixed id from generateTempTypingId, no matter which
            // user is typing.
            GenericMessage typingIndicator = new TypingMessage(userId);
            typingUsers.put(userId, System.currentTimeMillis());
            add(typingIndicator);
            // The indicator sorts to position 0, so the list is scrolled there only when the view
            // is already at the newest end. add() has notified the insertion; a data-set change on
            // top of it made the list keep old rows on screen after they were removed.
            if (isBeginningOfList()) {
                bus.post(new MessageThreadScrollEvent(0));
            }
            // start the periodic typing check
            Timber.d("Adding is typing timeout task!");
            // Each new typing user posts another recheck; removeCallbacks in checkHasTypingUser
            // cancels all of them at once.
            isTypingHandler.postDelayed(isTypingRunnable, IS_TYPING_TIMEOUT);
        }

    }

    /**
     * Removes the typing indicator of the given user
     *
     * @param userId - the user id in the current message
     *               If this user has a typing message in the list, it is removed together with the user's typing entry<br>
     *               Otherwise the list is left as it was
     **/
   public void removeTypingView( String userId) {
        // Users without a typing entry have no indicator to remove.
        if (typingUsers.isEmpty() || !typingUsers.containsKey(userId)) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            GenericMessage genericMessage = getItem(i);
            if (GenericMessage.MessageType.TYPING==(genericMessage.getMessageType())
                    && genericMessage.getSenderId().equals(userId)) {
                // Indicators are removed by position, since all of them use the same id.
                removeItemAt(i);
                typingUsers.remove(userId);
                return;
            }
        }
        // Reached only when no indicator row was found for this user; the recheck task is stopped
        // only if no user at all is left.
        checkHasTypingUser();
   }

    /**
     * Currently a no-op
     **/
    public void removeAllTypingViews() {
    }

    public void setBeginningOfList(boolean beginningOfList) {
        this.beginningOfList = beginningOfList;
    }

    public boolean isBeginningOfList() {
        return beginningOfList;
    }

    private boolean checkHasTypingUser() {
        if(typingUsers!=null && !typingUsers.isEmpty()){
            return true;
        }else {
            Timber.d("Clearing is typing task");
            // Besides answering, this cancels any pending recheck whenever no one is typing.
            isTypingHandler.removeCallbacks(isTypingRunnable);
            return false;
        }
    }
    /**
     * Returns true if the ViewType in this position is one of the current user's message types
     *
     * @param index - the position of the list the message belongs
     **/
    private boolean isMessageMine(int index) {
        // Decides by view type, so typing indicators and other users' messages never match.
        int viewType = getItemViewType(index);
        if (viewType == MessageViewType.MINE_TEXT.getId() || viewType == MessageViewType.MINE_ATTACHMENT.getId()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the item click callbacks for subscriber views
     **/
    public void addMessageClickListener(OnMessageSelected onMessageSelected) {
        this.onMessageSelected = onMessageSelected;
    }

    /**
     * Getter for temporary typing message id
     **/
    private static long generateTempTypingId() {
        // A fixed value, so every typing indicator gets the id string of Long.MIN_VALUE and the
        // same item id.
        return Long.MIN_VALUE;
    }

    /**
     * Holds the message view
     **/
    private class MessageViewHolder extends RecyclerView.ViewHolder {

        View messageView;

        MessageViewHolder(View itemView) {
            super(itemView);
            this.messageView = itemView;
        }
    }

    /**
     * Sorted list callbacks: sorts by date and compares messages by their ids
     * */
    private class ConversationMessageSortedListCallbacks extends SortedListAdapterCallback<GenericMessage> {

        /**
         * With ascending set to true, a later timestamp compares first, which gives the
         * newest-first order.
         */
        private ConversationMessageSortByDate sortByDate = new ConversationMessageSortByDate(true);

        ConversationMessageSortedListCallbacks(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public int compare(GenericMessage one, GenericMessage two) {
            return sortByDate.compare(one, two);
        }



        /**
         * Same contents only for the very same message object with the same id, a null message counts as id "0"
         **/
        @Override
        public boolean areContentsTheSame(GenericMessage oldItem, GenericMessage newItem) {
            // When an item is replaced by another object with the same id, the sorted list
            // reports a content change and the row is rebound.
            String oldItemId = oldItem != null ? oldItem.getId() : "0";
            String newItemId = newItem != null ? newItem.getId() : "0";
            return oldItemId.equals(newItemId) && oldItem == newItem;
        }

        /**
         * Compare the id's of the messages to decide whether or not to update
         **/
        @Override
        public boolean areItemsTheSame(GenericMessage oldItem, GenericMessage newItem) {
            // A null item counts as the empty id, so two null items count as the same item.
            String oldItemId = oldItem != null ? oldItem.getId() : "";
            String newItemId = newItem != null ? newItem.getId() : "";
            return oldItemId.equals(newItemId);
        }

        boolean nonceSame(@Nullable String oldItemNonce, @Nullable String newItemNonce) {
            return oldItemNonce != null && newItemNonce != null && oldItemNonce.equals(newItemNonce);
        }
    }

    /**
     * Typing indicator message, timestamped in the future so it is sorted ahead of real messages
     **/
    private static class TypingMessage extends GenericMessage {

        TypingMessage(String senderId) {
            super(String.valueOf(generateTempTypingId()), senderId, "", null, GenericMessage.MessageType.TYPING, null, null, MessageState.SENDING, null);
            Calendar cal = Calendar.getInstance();
            // For example, a message created now is stamped 50 years ahead, later than any real
            // message.
            cal.add(Calendar.YEAR, TYPING_VIEW_TMP_MSG_TIME);
            setTimestamp(cal.getTime());
        }
    }

    /**
     * Compares two messages by timestamp; with ascending set, newer messages come first.
     * A null message counts as timestamp 0.
     */
    private static class ConversationMessageSortByDate implements Comparator<GenericMessage> {

        private boolean ascending;

        ConversationMessageSortByDate(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(GenericMessage o1, GenericMessage o2) {
            // A null message counts as time 0 and sorts after every real message in newest-first
            // order.
            long firstMilis = o1 != null ? o1.getTimestamp().getTime() : 0;
            long secondMilis = o2 != null ? o2.getTimestamp().getTime() : 0;

            if (ascending) {
                if (firstMilis > secondMilis) {
                    return -1;
                }
                // Equal timestamps compare as 0, so the sorted list falls back to areItemsTheSame
                // to tell such messages apart.
                return firstMilis == secondMilis ? 0 : 1;
            } else {
                if (firstMilis < secondMilis) {
                    return -1;
                }
                return firstMilis == secondMilis ? 0 : 1;
            }
        }
    }

    /**
     * Click listener for the subscriber views
     **/
    private class MessageClickListener implements View.OnClickListener {

        private String messageId;
        private com.twilio.chat.Message message;

        MessageClickListener(String messageId) {
            this.messageId = messageId;
        }

        MessageClickListener(com.twilio.chat.Message message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (onMessageSelected != null) {
                //Get the actual message position, position may have been changed due to sorting
                int position = getPositionOfMessageId(messageId);
                //No position, the message is not in this adapter,return
                if (position == -1) {
                    return;
                }
                //Get actual message and send to subscriber
                final GenericMessage message = getItem(position);
                // Clicks from this listener are always reported as short clicks.
                onMessageSelected.onSelected(message, position, false);
            }
        }
    }

   public interface OnMessageSelected {

        /**
         * Notifies holders to whom message from the adapter was clicked
         *
         * @param message - the actual message which was clicked
         * @param isLong  - if it was long click or small one
         **/
       void onSelected(@Nullable GenericMessage message, int position, boolean isLong);
   }
}
