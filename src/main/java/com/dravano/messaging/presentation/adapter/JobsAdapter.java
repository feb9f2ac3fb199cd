/*
 * Shows a user's conversation threads as a sorted, paged list of job rows, each with an online
 * indicator. Threads are ordered by the timestamp of their latest message, newest first, through a
 * sorted-list callback that also decides when a thread counts as the same item or as changed. A
 * shared list of online user ids is read every time a row is bound, and the update methods notify
 * the rows whose thread includes a given user. Row taps and long presses are turned into positions
 * and passed to one optional selection listener.
 */
package com.dravano.messaging.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.presentation.view.JobRowView;
import com.dravano.recycler.DravaNoBaseSortedPagingRecyclerAdapterV2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class JobsAdapter extends DravaNoBaseSortedPagingRecyclerAdapterV2<ConversationThreadData> {

    /**
     * Id of the viewing user: it is passed to every row and skipped when deciding whether a thread
     * shows as online.
     */
    private long userId;
    /**
     * Ids of users currently shown as online. Ids are boxed, so contains and remove compare by
     * value, not by list index.
     */
    private List<Long> usersOnline = new ArrayList<>();
    private OnJobSelected onJobSelected;

    public JobsAdapter(Context context, long userId) {
        super(context);
        this.userId = userId;
        // Stable ids need every listed thread to carry a distinct id, which onGetItemId takes from
        // the thread.
        setHasStableIds(true);

        // The callback receives this adapter so the sorted list can report inserts, moves and
        // changes straight to it.
        init(ConversationThreadData.class, new ConversationThreadDataSortedListCallbacks(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each row is a JobRowView built in code rather than inflated from a layout.
        return new JobViewHolder(new JobRowView(getContext()));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        JobViewHolder jobViewHolder = (JobViewHolder) holder;
        ConversationThreadData thread = getItem(position);

        jobViewHolder.item.setConversationMessage(userId, thread);
        // The online flag is worked out from usersOnline at bind time, so a change to that list
        // only appears on screen once the row is notified or rebound.
        jobViewHolder.item.setOnline(isThreadUserOnline(thread.getConversationUsers()));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so one holder kind serves all rows.
        return 20;
    }

    /**
     * True only when the thread has at least two users and someone other than the viewer is in
     * usersOnline. Example: users 5 (the viewer) and 9 with usersOnline holding 9 gives true; a
     * thread whose only user is 9 gives false even when 9 is online.
     */
    private boolean isThreadUserOnline(List<ConversationUser> users) {
        boolean online = false;
        if (users == null || users.size() < 2) {
            return false;
        }

        for (ConversationUser user : users) {
            long userId = user.getUserId();

            if (this.userId == userId) {
                // owns thread, don't show thread as online
                continue;
            }

            if (usersOnline.contains(userId)) {
                online = true;
                break;
            }
        }

        return online;
    }

    @Override
    public long onGetItemId(ConversationThreadData item) {
        // The thread must not be null here, since its id is the item's stable id.
        return item.getConversationThread().getId();
    }

    @Override
    public String onGetMessageId(ConversationThreadData item) {
        return null;
    }

    /**
     * Replaces the whole set without notifying any row; rows show the new state only when they are
     * next bound. A null list makes addAll throw.
     */
    public void setOnlineUsers(List<Long> onlineUserIds) {
        usersOnline.clear();
        usersOnline.addAll(onlineUserIds);
    }

    public void updateOnlineUser(long receiveUser, boolean isOnline) {
        // Returns early only when the user is already online and is reported online again; an
        // offline report always scans the rows.
        if (usersOnline.contains(receiveUser) && isOnline) {
            return;
        }

        // The status list changes only inside a matching row, so if no listed thread contains the
        // user, usersOnline is left as it was.
        for (int i = 0; i < getItemCount(); i++) {
            ConversationThreadData message = getItem(i);

            if (containsThreadUserId(message, receiveUser)) {
                if (isOnline) {
                    usersOnline.add(receiveUser);
                    notifyItemChanged(i);
                }
                else {
                    usersOnline.remove(receiveUser);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setListener(@Nullable OnJobSelected onJobSelected) {
        this.onJobSelected = onJobSelected;
    }

    public void removeListener() {
        this.onJobSelected = null;
    }

    /**
     * Linear scan over every position, comparing the adapter's item id with the thread id.
     */
    public boolean containsThreadId(long threadId) {
        for (int i = 0; i < getItemCount(); i++) {
            long id = getItemId(i);

            if (id == threadId) {
                return true;
            }
        }

        // nothing was found
        return false;
    }

    public boolean containsThreadUserId(ConversationThreadData threadItem, long threadUserIdToRemove) {
        // A null thread or a negative user id never matches.
        if (null == threadItem || threadUserIdToRemove < 0) {
            return false;
        }

        List<ConversationUser> users = threadItem.getConversationUsers();

        if (null == users || users.isEmpty()) {
            return false;
        }

        for (ConversationUser user : users) {
            if (threadUserIdToRemove == (user.getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public ConversationThreadData getItemById(long threadId) {
        final int count = getItemCount();
        ConversationThreadData item;

        // Searches from the last position back to the first and returns the first match, or null
        // when no listed thread has that id.
        for (int i =count -1; i >= 0; i--) {
            item = getItem(i);

            if (item.getConversationThread().getId() == threadId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Forwards a short tap with longPress false; the tap is ignored while no listener is set or
     * when the item is null.
     */
    private void onClick(int adapterPosition) {
        ConversationThreadData thread = getItem(adapterPosition);

        if (onJobSelected != null && thread != null) {
            onJobSelected.onSelected(thread, false);
        }
    }

    private void onLongPress(int adapterPosition) {
        ConversationThreadData thread = getItem(adapterPosition);

        if (onJobSelected != null && thread != null) {
            onJobSelected.onSelected(thread, true);
        }
    }

    public interface OnJobSelected {
        void onSelected(@NonNull ConversationThreadData thread, boolean longPress);
    }

    /**
     * Binds both tap kinds on the row's root view and turns them into adapter positions.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public JobRowView item;

        public JobViewHolder(View itemView) {
            super(itemView);

            item = (JobRowView) itemView;

            View rootView = item.getRootView();
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            JobsAdapter.this.onClick(adapterPosition);
        }

        @Override
        public boolean onLongClick(View v) {
            int adapterPosition = getAdapterPosition();
            JobsAdapter.this.onLongPress(adapterPosition);
            // Returning true consumes the long press.
            return true;
        }
    }

    /**
     * Supplies the ordering, identity and change rules for the sorted list. The base callback
     * turns list changes into adapter notifications.
     */
    private class ConversationThreadDataSortedListCallbacks extends SortedListAdapterCallback<ConversationThreadData> {
        private ConversationThreadDataSortByDate sortByDate;

        public ConversationThreadDataSortedListCallbacks(RecyclerView.Adapter adapter) {
            super(adapter);

            // Passing true here orders threads newest first.
            this.sortByDate = new ConversationThreadDataSortByDate(true);
        }

        @Override
        public int compare(ConversationThreadData o1, ConversationThreadData o2) {
            return sortByDate.compare(o1, o2);
        }

        @Override
        public boolean areContentsTheSame(ConversationThreadData oldItem, ConversationThreadData newItem) {
            ConversationThread oldThread = oldItem.getConversationThread();
            ConversationThread newThread = newItem.getConversationThread();
            ConversationMessage oldMessage = oldItem.getConversationMessage();
            ConversationMessage newMessage = newItem.getConversationMessage();
            // Only the archived, locked and read flags and the latest message id count as a
            // change; differences in any other field do not cause a change notification. Both
            // threads and both messages must be non-null.
            return oldThread.isArchived() == newThread.isArchived()
                    && oldThread.isLocked() == newThread.isLocked()
                    && oldThread.isRead() == newThread.isRead()
                    && oldMessage.getId() == newMessage.getId();
        }

        @Override
        public boolean areItemsTheSame(ConversationThreadData item1, ConversationThreadData item2) {
            // Two entries are the same item when their thread ids match, whatever their contents.
            return item1.getConversationThread().getId() == item2.getConversationThread().getId();
        }
    }

    /**
     * Orders threads by the timestamp of their latest message; neither the message nor its
     * timestamp may be null.
     */
    private static class ConversationThreadDataSortByDate implements Comparator<ConversationThreadData> {
        private boolean ascending; //= if true descending else ascending.

        public ConversationThreadDataSortByDate(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(ConversationThreadData o1, ConversationThreadData o2) {
            Date date1 = o1.getConversationMessage().getTimestamp();
            Date date2 = o2.getConversationMessage().getTimestamp();

            final long timeStamp1 = date1.getTime();
            final long timeStamp2 = date2.getTime();

            // With the flag set, the later time sorts first. Example: times 2000 and 1000 give -1,
            // so the thread at 2000 comes first. With the flag cleared, the same pair gives 1.
            if (ascending) {
                if (timeStamp1 > timeStamp2) {
                    return -1;
                }
                else if (timeStamp1 == timeStamp2) {
                    return 0;
                }
                else {
                    return 1;
                }
            }
            else {
                if (timeStamp1 < timeStamp2) {
                    return -1;
                }
                else if (timeStamp1 == timeStamp2) {
                    return 0;
                }
                else {
                    return 1;
                }
            }
        }
    }
}
