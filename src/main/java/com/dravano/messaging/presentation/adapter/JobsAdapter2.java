/*
 * Shows job threads from a plain list that is replaced as a whole, with the changes worked out by
 * DiffUtil. Each bind wraps a thread into the data object the row view takes and sets the row's
 * online indicator from a shared list of online user ids. updateOnlineUser records a user's status
 * and then notifies each row whose thread includes that user. Taps and long presses on a row go to
 * one optional listener, and stale positions are ignored.
 */
package com.dravano.messaging.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.ThreadBig;
import com.dravano.messaging.presentation.view.JobRowView;

import java.util.ArrayList;
import java.util.List;

public class JobsAdapter2 extends RecyclerView.Adapter<JobsAdapter2.JobViewHolder> {

    private Context context;
    /**
     * The backing list is owned by the adapter; replaceAllItems copies new data into it rather
     * than keeping the caller's list.
     */
    private List<ThreadBig> items;
    private long userId;
    private List<Long> usersOnline = new ArrayList<>();
    private OnJobSelected onJobSelected;

    public JobsAdapter2(Context context, long userId) {
        this.context = context;
        items = new ArrayList<>();
        this.userId = userId;
        setHasStableIds(true);
    }

    @Override
    public JobViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new JobViewHolder(new JobRowView(context));
    }

    @Override
    public void onBindViewHolder(JobViewHolder viewHolder, int i) {
        ThreadBig thread = items.get(i);
        // A new wrapper is built on every bind so JobRowView can take the thread, its latest
        // message and its users as one object.
        ConversationThreadData data = new ConversationThreadData(thread.getThread(), thread.getMostRecentMessage(), thread.getUsers());

        viewHolder.item.setConversationMessage(userId, data);
        viewHolder.item.setOnline(isThreadUserOnline(thread.getUsers()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Used as the stable id, so every thread in the list needs a distinct id.
        return items.get(position).getThread().getId();
    }

    public ThreadBig getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live backing list, so changes made through it reach the adapter without any
     * notification.
     */
    public List<ThreadBig> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void replaceAllItems(List<ThreadBig> data) {
        // The diff is given a copy of the current items, so its view of the old list stays the
        // same after items is cleared below.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageThreadsDiffCallback(new ArrayList<>(items), data));
        items.clear();
        items.addAll(data);
        // Updates are dispatched only after the new contents are in place, so rebinding rows read
        // the new data.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * True only when the thread has at least two users and someone other than the viewer is in
     * usersOnline; the viewer's own id never counts.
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

    /**
     * Replaces the whole set without notifying; rows show the new state only when they are next
     * bound.
     */
    public void setOnlineUsers(List<Long> onlineUserIds) {
        usersOnline.clear();
        usersOnline.addAll(onlineUserIds);
    }

    public void updateOnlineUser(long receiveUser, boolean isOnline) {
        // A user already online and reported online again changes nothing, so no rows are
        // refreshed.
        if (usersOnline.contains(receiveUser) && isOnline) {
            return;
        }

        // The status is recorded once, whether or not a listed thread contains the user.
        if (isOnline) {
            usersOnline.add(receiveUser);
        }
        else {
            usersOnline.remove(receiveUser);
        }

        // Every row whose thread includes the user is rebound, so its indicator reflects the
        // updated list.
        for (int i = 0; i < getItemCount(); i++) {
            ThreadBig message = getItem(i);

            if (containsThreadUserId(message, receiveUser)) {
                notifyItemChanged(i);
            }
        }
    }

    public void setListener(@Nullable OnJobSelected onJobSelected) {
        this.onJobSelected = onJobSelected;
    }

    public void removeListener() {
        this.onJobSelected = null;
    }

    private boolean containsThreadUserId(ThreadBig threadItem, long threadUserIdToRemove) {
        // A null thread or a negative user id never matches.
        if (null == threadItem || threadUserIdToRemove < 0) {
            return false;
        }

        List<ConversationUser> users = threadItem.getUsers();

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

    private void onClick(int adapterPosition) {
        ThreadBig thread = getItem(adapterPosition);

        if (onJobSelected != null && thread != null) {
            onJobSelected.onSelected(thread, false);
        }
    }

    private void onLongPress(int adapterPosition) {
        ThreadBig thread = getItem(adapterPosition);

        if (onJobSelected != null && thread != null) {
            onJobSelected.onSelected(thread, true);
        }
    }

    public interface OnJobSelected {
        void onSelected(@NonNull ThreadBig thread, boolean longPress);
    }

    public class JobViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public JobRowView item;

        JobViewHolder(View itemView) {
            super(itemView);

            item = (JobRowView) itemView;

            View rootView = item.getRootView();
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION comes back while the holder is being removed or its position is pending,
            // and it cannot index the list.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            JobsAdapter2.this.onClick(adapterPosition);
        }

        @Override
        public boolean onLongClick(View v) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                // The long press is still consumed when the position is stale.
                return true;
            }
            JobsAdapter2.this.onLongPress(adapterPosition);
            return true;
        }
    }
}
