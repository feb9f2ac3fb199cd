/*
 * Shows Twilio chat channels as rows of a RecyclerView, each bound to a
 * ConversationMessageThreadRowView together with an online indicator for the other member of the
 * channel. Each bind subscribes to that member's Twilio user, and the asynchronous result fills
 * the shared onlineUsers map that later binds read. updateOnlineTwilioUser and updateOnlineUser
 * take outside status changes, keep the online lists current and refresh the matching rows. Clicks
 * and long clicks go from the view holder through the adapter to the OnThreadSelected listener.
 * The online user listener must be set before subscription results arrive, because online users
 * are recorded only while it is present.
 */
package com.dravano.messaging.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Members;
import com.twilio.chat.Message;
import com.twilio.chat.User;
import com.dravano.messaging.model.TwilioChannelsData.TwilioConversationThreadData;
import com.dravano.messaging.presentation.view.ConversationMessageThreadRowView;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TwilioChannelsAdapter extends DravaNoBasePagingRecyclerAdapter<TwilioConversationThreadData> {

    /**
     * Receives the tapped row's data; isLongSelect is true for a long click and false for a plain
     * click.
     */
    public interface OnThreadSelected {
        void onSelected(@NonNull TwilioConversationThreadData data, boolean isLongSelect);
    }

    /**
     * Called from the subscription callback only when the subscribed user reports online, so
     * online is true in those calls.
     */
    public interface OnlineUserListener {
        void onOnlineUser(User user, boolean online);
    }

    private OnThreadSelected onThreadSelected;
    private OnlineUserListener onOnlineUserListener;
    /**
     * Signed-in user's id; it is turned into a string and compared with member identities to find
     * the other participant.
     */
    private long userId;
    /**
     * Twilio identities currently shown as online; only the presence of a key matters, and every
     * stored value is TRUE.
     */
    private Map<String, Boolean> onlineUsers = new LinkedHashMap<>();
    //used to detect user online status for the citizen API users
    private List<Long> usersOnline = new ArrayList<>();
    //needed for updating Twilio users online status
    private List<String> twilioUsersOnline = new ArrayList<>();
    /**
     * Last status written by the subscription callback or updateOnlineTwilioUser; one flag shared
     * by all rows, so it holds only the latest result.
     */
    boolean online;

    private static final int VIEW_TYPE_CONVERSATION_THREAD = 10;

    /**
     * Both listeners go on the row's root view, so a tap anywhere in the row reaches the adapter.
     */
    public class ConversationThreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ConversationMessageThreadRowView item;

        public ConversationThreadViewHolder(final View itemView) {

            super(itemView);

            item = (ConversationMessageThreadRowView) itemView;

            final View rootView = item.getRootView();
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The position is NO_POSITION while the holder is being removed or the data changed
            // before the next layout; such clicks are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                TwilioChannelsAdapter.this.onClick(position);
            }
        }

        @Override
        public boolean onLongClick(final View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                TwilioChannelsAdapter.this.onLongClick(position);
            }

            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
    }

    /**
     * Orders threads with the date comparator, treats equal channel sids as the same item and
     * equal last message sids as unchanged content.
     */
    private class ConversationThreadDataSortedListCallbacks extends SortedListAdapterCallback<TwilioConversationThreadData> {

        private ConversationThreadDataSortByDate sortByDate = new ConversationThreadDataSortByDate(true);

        public ConversationThreadDataSortedListCallbacks(final RecyclerView.Adapter adapter) {

            super(adapter);
        }

        @Override
        public int compare(final TwilioConversationThreadData firstData, TwilioConversationThreadData secondData) {

            return sortByDate.compare(firstData, secondData);
        }

        @Override
        public boolean areContentsTheSame(TwilioConversationThreadData firstData, TwilioConversationThreadData secondData) {

            Channel uno = firstData.getTwilioChannel();
            Channel dos = secondData.getTwilioChannel();

            Message firstValue = firstData.getConversationMessage();
            Message secondValue = secondData.getConversationMessage();

            // Only the last message sid decides whether content changed, so a new last message
            // rebinds the row; the channel values fetched above are not compared.
            return TextUtils.equals(firstValue.getSid(), secondValue.getSid());
        }

        @Override
        public boolean areItemsTheSame(TwilioConversationThreadData firstData, TwilioConversationThreadData secondData) {
            return firstData.getTwilioChannel().getSid().equals(secondData.getTwilioChannel().getSid());
        }
    }

    /**
     * Orders threads by the creation time of their conversation message. With ascending true the
     * later time returns -1: times 2000 and 1000 give -1, so the newer thread sorts first; false
     * reverses that.
     */
    private static class ConversationThreadDataSortByDate implements Comparator<TwilioConversationThreadData> {

        private boolean ascending;

        public ConversationThreadDataSortByDate(final boolean ascending) {

            this.ascending = ascending;
        }

        @Override
        public int compare(final TwilioConversationThreadData firstData, final TwilioConversationThreadData secondData) {

            Date firstDate = firstData.getConversationMessage().getDateCreatedAsDate();
            Date secondDate = secondData.getConversationMessage().getDateCreatedAsDate();

            long firstDueDate = firstDate.getTime();
            long secondDueDate = secondDate.getTime();

            if (ascending) {

                if (firstDueDate > secondDueDate)
                    return -1;
                else if (firstDueDate == secondDueDate)
                    return 0;
                else
                    return 1;
            } else {

                if (firstDueDate < secondDueDate)
                    return -1;
                else if (firstDueDate == secondDueDate)
                    return 0;
                else
                    return 1;
            }
        }
    }

    public TwilioChannelsAdapter(final Context context, long userId) {

        // Starts with an empty list; the base adapter holds the items added later.
        super(context, new ArrayList<TwilioConversationThreadData>());

        this.userId = userId;

        // RecyclerView then matches rows across data changes by the ids the adapter reports.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, final int viewType) {

        // Rows are built in code rather than inflated; viewType is ignored because getItemViewType
        // returns a single type.
        final View view = new ConversationMessageThreadRowView(getContext());
        return new ConversationThreadViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ConversationThreadViewHolder threadViewHolder = (ConversationThreadViewHolder) holder;
        final TwilioConversationThreadData viewData = getItem(position);

        if (viewData != null) {
            // The row gets a new data object holding the same channel, message and users.
            final TwilioConversationThreadData channelList = new TwilioConversationThreadData(viewData.getTwilioChannel(),
                    viewData.getConversationMessage(), viewData.getConversationUsers());
            threadViewHolder.item.setChannelItemData(userId, channelList);


            // Each bind starts a new subscription for the other member. Its result arrives later
            // and does not refresh this row itself, so the indicator below uses onlineUsers as it
            // is now, and a later change reaches the row through notifyItemChanged in
            // updateOnlineTwilioUser.
            subscribeUserOnlineIndicator(channelList.getTwilioChannel());

            // The indicator is on only when the other member's identity is a key in onlineUsers;
            // with no other member it stays off.
            String theOtherUserId = getTheOtherUserId(channelList.getTwilioChannel(), String.valueOf(userId));
            if (theOtherUserId != null) {
                if (onlineUsers.containsKey(theOtherUserId)) {
                    threadViewHolder.item.setOnline(true);
                } else {
                    threadViewHolder.item.setOnline(false);
                }
            } else {
                threadViewHolder.item.setOnline(false);
            }

        }
    }

    @Override
    public int getItemCount() {

        // Example: a base count of 5 gives 4 rows, and an empty base list stays at 0 rather than
        // going to -1.
        int count = super.getItemCount();

        // leaves out the last row of the base adapter
        if (count != 0) count--;
        return count;
    }

    /**
     * Returns the identity of the first member whose identity differs from yourUserId. With
     * members "42" and "57" and yourUserId "42" it returns "57". It returns null when the channel
     * or members are null, or when every member matches.
     */
    private String getTheOtherUserId(Channel channel, String yourUserId) {
        if (channel != null) {
            Members members = channel.getMembers();
            if (members != null) {
                List<Member> membersList = members.getMembersList();
                if (membersList.size() > 0) {
                    for (Member member : membersList) {
                        if (!member.getIdentity().equals(yourUserId)) {
                            return member.getIdentity();
                        }
                    }
                }
            }
        }
        return null;
    }

    private void subscribeUserOnlineIndicator(Channel channel) {
        Member member = null;
        if (channel != null) {
            member = getTheOtherMemberInConversation(channel);
        }
        if (member != null) {
            getAndSubscribeUserForOnlineStatus(member);
        }
    }

    /**
     * Same search as getTheOtherUserId but compares against the userId field and returns the
     * Member itself, which is needed for the subscription.
     */
    private Member getTheOtherMemberInConversation(Channel channel) {
        if (channel != null) {
            Members members = channel.getMembers();
            if (members != null) {
                List<Member> membersList = members.getMembersList();
                if (membersList.size() > 0) {
                    for (Member member : membersList) {
                        if (!member.getIdentity().equals(String.valueOf(userId))) {
                            return member;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * On success an online user is recorded in onlineUsers and passed to the listener, but only
     * while a listener is set. An offline user is removed from the map and online is cleared.
     * Errors are only logged, so the row keeps its current indicator.
     */
    private void getAndSubscribeUserForOnlineStatus(Member member) {
        member.getAndSubscribeUser(new CallbackListener<User>() {
            @Override
            public void onSuccess(User twilioUser) {
                Timber.d("Subscribed to user for getting online status");
                if (twilioUser.isOnline()) {
                    if (onOnlineUserListener != null) {
                        Timber.d("Twilio user is online: " + twilioUser.getIdentity().toString());
                        online = true;
                        onlineUsers.put(twilioUser.getIdentity(), Boolean.TRUE);
                        onOnlineUserListener.onOnlineUser(twilioUser, online);
                    }
                } else {
                    online = false;
                    if (onlineUsers.containsKey(twilioUser.getIdentity())) {
                        onlineUsers.remove(twilioUser.getIdentity());
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                Timber.d("Error getting and subscribing twilio user");
            }
        });
    }

    private boolean isThreadUserOnline(Channel channel) {
        subscribeUserOnlineIndicator(channel);

        return online;
    }

    private void waitForObject(Object objectToWaitOn) {
        try {
            synchronized (objectToWaitOn) {
                objectToWaitOn.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void notifyCallback(Object objectToNotifyOn) {
        synchronized (objectToNotifyOn) {
            objectToNotifyOn.notify();
        }
    }

    @Override
    public long onGetItemId(int position) {

        TwilioConversationThreadData viewData = getItem(position);

        return position;
    }

    /**
     * A thread with no channel but a first citizen user takes that user's id; otherwise the id is
     * the hash code of the channel sid.
     */
    @Override
    public long getItemId(final TwilioConversationThreadData threadData) {

        if (threadData.getTwilioChannel() == null && threadData.getConversationUsers() != null && threadData.getConversationUsers().get(0) != null) {
            return threadData.getConversationUsers().get(0).getId();
        } else {
            return threadData.getTwilioChannel().getSid().hashCode();
        }
    }

    /**
     * Replaces the whole list; updateOnlineUser reads it to skip repeated online reports.
     */
    public void setOnlineUsers(List<Long> ids) {
        usersOnline.clear();
        usersOnline.addAll(ids);
    }

    /**
     * Replaces the whole list; updateOnlineTwilioUser reads it to skip identities already known
     * online.
     */
    public void setTwilioOnlineUsers(List<String> ids) {
        twilioUsersOnline.clear();
        twilioUsersOnline.addAll(ids);
    }

    public void updateOnlineUser(long threadUserId, boolean online) {
        // Only a repeated online report returns early; an offline report always goes on to remove
        // the id and refresh rows.
        if (usersOnline.contains(threadUserId) && online) {
            return;
        }
        // The status is recorded once, whether or not a listed thread contains the user.
        if (online) {
            usersOnline.add(threadUserId);
        } else {
            // Boxing makes this List.remove(Object), which removes the id by value; a plain long
            // would select remove(int) and remove by index.
            usersOnline.remove(Long.valueOf(threadUserId));
        }
        // Refreshes each row whose citizen users include the id, so the next bind shows the new
        // status.
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            TwilioConversationThreadData data = getItem(i);
            if (containsThreadUserId(data.getConversationUsers(), threadUserId)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Refreshes each row whose other member has this identity. Going online adds the identity to
     * twilioUsersOnline and onlineUsers; going offline removes it from both. A repeated online
     * report for a listed identity returns at once, and an identity that matches no row changes no
     * state.
     */
    public void updateOnlineTwilioUser(User twilioUser, boolean online) {
        if (twilioUsersOnline.contains(twilioUser.getIdentity()) && online) {
            return;
        }
        String identity = twilioUser.getIdentity();
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            TwilioConversationThreadData data = getItem(i);
            Member member = getTheOtherMemberInConversation(data.getTwilioChannel());
            boolean successfulUpdate;
            if (member != null) {
                successfulUpdate = member.getIdentity().equals(identity);
            } else {
                successfulUpdate = false;
            }
            if (successfulUpdate) {
                if (online) {
                    twilioUsersOnline.add(identity);
                    onlineUsers.put(identity, Boolean.TRUE);
                    this.online = true;
                    notifyItemChanged(i);
                } else {
                    twilioUsersOnline.remove(identity);
                    if (onlineUsers.containsKey(identity)) {
                        onlineUsers.remove(identity);
                    }
                    this.online = false;
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setListener(OnThreadSelected onThreadSelected) {
        this.onThreadSelected = onThreadSelected;
    }

    public void removeListener() {
        onThreadSelected = null;
    }

    /**
     * Walks the visible rows and compares id with the id the adapter reports for each position.
     */
    public boolean containsThreadId(long id) {

        for (int i = 0; i < getItemCount(); i++) {
            long itemId = getItemId(i);
            if (itemId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any citizen user of the thread has this id; a null thread or a negative id gives
     * false.
     */
    public boolean containsThreadUserId(TwilioConversationThreadData id, long threadUserId) {

        if (id != null && threadUserId >= 0) {
            List<com.dravano.api.citizen.model.User> threadUserIds = id.getConversationUsers();
            if (threadUserIds != null && !threadUserIds.isEmpty()) {
                for (com.dravano.api.citizen.model.User user : threadUserIds) {
                    if (threadUserId == user.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same test on a bare user list, skipping null entries; updateOnlineUser uses this form.
     */
    public boolean containsThreadUserId(List<com.dravano.api.citizen.model.User> threadUserIds, long threadUserId) {

        if (threadUserIds != null && !threadUserIds.isEmpty()) {
            if (threadUserId >= 0) {
                for (com.dravano.api.citizen.model.User user : threadUserIds) {
                    if (user == null) {
                        continue;
                    }
                    if (threadUserId == user.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * getItem may return null; then, or when no listener is set, the click does nothing.
     */
    private void onClick(int position) {
        TwilioConversationThreadData data = getItem(position);
        if (onThreadSelected != null && data != null) {
            onThreadSelected.onSelected(data, false);
        }
    }

    /**
     * Same as onClick but reports a long select; the holder ignores this return value and returns
     * true itself.
     */
    private boolean onLongClick(int position) {
        TwilioConversationThreadData data = getItem(position);
        if (onThreadSelected != null && data != null) {
            onThreadSelected.onSelected(data, true);
        }

        return true;
    }

    /**
     * Needs to be set before subscription results arrive, or online users from those results are
     * not recorded in onlineUsers.
     */
    public void setOnOnlineUserListener(OnlineUserListener listener) {
        this.onOnlineUserListener = listener;
    }

    public void removeOnlineUserListener() {
        onOnlineUserListener = null;
    }

    /**
     * Every row uses the one thread type, which is why onCreateItemViewHolder can ignore viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_CONVERSATION_THREAD;
    }
}
