/*
 * Drives a RecyclerView list of conversation threads: a sorted-list callback keeps the threads
 * ordered newest message first and decides when a row must be redrawn, and each row is bound to a
 * ConversationMessageThreadRowView together with an online flag. The online flag comes from the
 * usersOnline list, which callers fill with setOnlineUsers or change one user at a time with
 * updateOnlineUser. Taps and long presses go from the view holder through the adapter's private
 * onClick and onLongClick to a single optional OnThreadSelected listener.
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
import com.dravano.messaging.presentation.view.ConversationMessageThreadRowView;
import com.dravano.recycler.DravaNoBaseSortedPagingRecyclerAdapterV2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MessageThreadsAdapter
		extends DravaNoBaseSortedPagingRecyclerAdapterV2<ConversationThreadData> {

	/**
	 * Receives the thread of the touched row, with longClick true for a long press and false for a
	 * tap.
	 */
	public interface OnThreadSelected {
		void onSelected(@NonNull ConversationThreadData threadData,
		                boolean longClick);
	}

	private OnThreadSelected onThreadSelected;
	/**
	 * Ids of users seen as online; read on every bind, so changes show only once a row is rebound.
	 */
	private List<Long> usersOnline = new ArrayList<>();

	/**
	 * The viewing user's own id: it is passed to each row and ignored when deciding whether a
	 * thread shows as online.
	 */
	private long userId;

	public MessageThreadsAdapter(Context context,
	                             long userId) {

		super(context);

		this.userId = userId;
		// Stable ids come from the thread id in onGetItemId, so a thread keeps its id wherever
		// sorting moves it.
		setHasStableIds(true);
		// The callbacks given here set both the row order and the rule for when an item counts as
		// changed.
		init(ConversationThreadData.class,
				new ConversationThreadDataSortedListCallbacks(this));
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return new ConversationThreadViewHolder(
				new ConversationMessageThreadRowView(getContext()));
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
		ConversationThreadViewHolder itemHolder = (ConversationThreadViewHolder) holder;
		final ConversationThreadData threadData = getItem(i);
		itemHolder.item.setConversationMessage(userId, threadData);
		// The online flag is worked out again on each bind from the current usersOnline list.
		itemHolder.item.setOnline(isThreadUserOnline(threadData.getConversationUsers()));
	}

	private boolean isThreadUserOnline(List<ConversationUser> conversationUsers) {
		// A thread with fewer than two participants never shows as online.
		if (conversationUsers == null || conversationUsers.size() < 2) {
			return false;
		}
		for (ConversationUser conversationUser : conversationUsers) {
			long userId = conversationUser.getUserId();
			// The check skips the viewer, so with users [viewer 1, other 5] and usersOnline [1]
			// the result is false, and with usersOnline [5] it is true.
			if (this.userId != userId && usersOnline.contains(userId)) {
				return true;
			}
		}
		return false;
	}


	@Override
	public long onGetItemId(ConversationThreadData item) {
		return item.getConversationThread().getId();
	}

	@Override
	public String onGetMessageId(ConversationThreadData item) {
		// Not implemented
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the same view type, so all rows share one holder layout.
		return 10;
	}


	/**
	 * Replaces the whole online list with a copy of the given ids and notifies no rows.
	 */
	public void setOnlineUsers(List<Long> usersOnline) {
		this.usersOnline.clear();
		this.usersOnline.addAll(usersOnline);
	}

	public void updateOnlineUser(long id, boolean isOnline) {

		// An id that is already online and reported online again changes nothing, so no rows are
		// redrawn.
		if (usersOnline.contains(id) && isOnline) return;

		// Every thread that has this user is redrawn: if user 7 is in the threads at positions 0
		// and 3, both get notifyItemChanged.
		for (int i = 0; i < getItemCount(); ++i) {
			ConversationThreadData conversationThreadData = getItem(i);
			if (containsThreadUserId(conversationThreadData, id)) {
				if (isOnline) {
					usersOnline.add(id);
					notifyItemChanged(i);
				} else {
					// Because id is a long it is boxed, so this removes the value from the list,
					// not the entry at an index.
					usersOnline.remove(id);
					notifyItemChanged(i);
				}
			}
		}
	}

	// =====================
	// ITEM CLICK
	// =====================
	public class ConversationThreadViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener,
			           View.OnLongClickListener {

		public ConversationMessageThreadRowView item;

		public ConversationThreadViewHolder(final View itemView) {

			super(itemView);

			item = (ConversationMessageThreadRowView) itemView;

			final View rootView = item.getRootView();
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			final int pos = getAdapterPosition();
			MessageThreadsAdapter.this.onClick(pos);
		}

		@Override
		public boolean onLongClick(View v) {
			final int pos = getAdapterPosition();
			MessageThreadsAdapter.this.onLongClick(pos);
			// Returning true consumes the long press, so no tap is also delivered for the same
			// touch.
			return true;
		}
	}


	// =====================
	// SORTING
	// =====================
	private class ConversationThreadDataSortedListCallbacks
			extends SortedListAdapterCallback<ConversationThreadData> {

		private ConversationThreadDataSortByDate sortByDate
				= new ConversationThreadDataSortByDate(true);

		public ConversationThreadDataSortedListCallbacks(RecyclerView.Adapter mAdapter) {
			super(mAdapter);
		}

		/**
		 * The comparator is built with ascending true, and that order puts the newest last message
		 * first.
		 */
		@Override
		public int compare(ConversationThreadData a, ConversationThreadData b) {
			return sortByDate.compare(a, b);
		}

		@Override
		public boolean areContentsTheSame(ConversationThreadData a, ConversationThreadData b) {
			final ConversationThread ta = a.getConversationThread();
			final ConversationThread tb = b.getConversationThread();
			final ConversationMessage ma = a.getConversationMessage();
			final ConversationMessage mb = b.getConversationMessage();
			// A row is redrawn only when its archived, locked or read state changes or when its
			// last message id differs.
			return ta.isArchived() == tb.isArchived() && ta.isLocked() == tb.isLocked()
					&& ta.isRead() == tb.isRead() && ma.getId() == mb.getId();
		}

		@Override
		public boolean areItemsTheSame(ConversationThreadData a, ConversationThreadData b) {
			// Two entries are the same item when their thread ids match, even if their messages
			// differ.
			return a.getConversationThread().getId() == b.getConversationThread().getId();
		}
	}

	private static class ConversationThreadDataSortByDate
			implements Comparator<ConversationThreadData> {

		private boolean ascending;

		public ConversationThreadDataSortByDate(boolean ascending) {
			this.ascending = ascending;
		}

		@Override
		public int compare(ConversationThreadData o1, ConversationThreadData o2) {

			final Date d1 = o1.getConversationMessage().getTimestamp();
			final Date d2 = o2.getConversationMessage().getTimestamp();

			// Timestamps are compared as epoch milliseconds.
			final long t1 = d1.getTime();
			final long t2 = d2.getTime();

			if (ascending) {
				// With ascending true and t1 = 2000, t2 = 1000 the result is -1, so the later
				// message sorts first; equal times give 0.
				return t1 > t2 ? -1 : t1 == t2 ? 0 : 1;
			} else {
				return t1 < t2 ? -1 : t1 == t2 ? 0 : 1;
			}
		}
	}


	public void setListener(OnThreadSelected listener) {
		onThreadSelected = listener;
	}

	public void removeListener() {
		onThreadSelected = null;
	}

	/**
	 * Linear scan that compares the adapter item id at each position with the given id.
	 */
	public boolean containsThreadId(long id) {
		for (int position = 0; position < getItemCount(); position++) {
			long currentID = getItemId(position);
			if (currentID == id) {
				return true;
			}
		}
		return false;
	}

	public boolean containsThreadUserId(ConversationThreadData item, long user_id) {

		if (item == null || user_id < 0) { return false; }

		List<ConversationUser> conversationUsers = item.getConversationUsers();

		if (conversationUsers == null || conversationUsers.isEmpty()) { return false; }

		for (ConversationUser conversationUser : conversationUsers) {
			if (user_id == conversationUser.getUserId()) { return true; }
		}

		return false;
	}

	@Nullable
	public ConversationThreadData getItemById(long threadId) {

		// Scans from the last position back and returns the first thread whose id matches, or null
		// if none does.
		for (int i = getItemCount() - 1; i >= 0; --i) {
			final ConversationThreadData threadData = getItem(i);
			if (threadData.getConversationThread().getId() == threadId) {
				return threadData;
			}
		}

		return null;
	}

	private void onClick(final int i) {

		final ConversationThreadData item = getItem(i);

		// Nothing happens when no listener is set or no item is found at that position.
		if (onThreadSelected != null && item != null) {
			onThreadSelected.onSelected(item, false);
		}
	}

	private boolean onLongClick(final int i) {

		final ConversationThreadData item = getItem(i);

		if (onThreadSelected != null && item != null) {
			onThreadSelected.onSelected(item, true);
		}

		return true;
	}
}
