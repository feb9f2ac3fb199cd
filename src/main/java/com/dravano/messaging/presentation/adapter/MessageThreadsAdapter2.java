/*
 * Shows a paged list of ThreadBig entries, each turned into a ConversationThreadData at bind time,
 * so the same ConversationMessageThreadRowView as the sorted adapter can draw it. Row order is the
 * order of the list held by the base adapter, which starts empty. Online state works as in the
 * sorted adapter: usersOnline is filled by setOnlineUsers or updateOnlineUser and is read on each
 * bind. Taps and long presses on a row go to an optional OnThreadSelected listener with the
 * touched ThreadBig.
 */
package com.dravano.messaging.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.ThreadBig;
import com.dravano.messaging.presentation.view.ConversationMessageThreadRowView;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageThreadsAdapter2
		extends DravaNoBasePagingRecyclerAdapter<ThreadBig> {

	public interface OnThreadSelected {
		void onSelected(@NonNull ThreadBig threadBig,
		                boolean longClick);
	}

	private OnThreadSelected onThreadSelected;
	private List<Long> usersOnline = new ArrayList<>();

	private long userId;

	public MessageThreadsAdapter2(Context context,
	                              long userId) {

		// The base adapter starts with an empty list of threads.
		super(context, new ArrayList<>());

		this.userId = userId;
		setHasStableIds(true);
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return new ConversationThreadViewHolder(
				new ConversationMessageThreadRowView(getContext()));
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
		ConversationThreadViewHolder itemHolder = (ConversationThreadViewHolder) holder;
		final ThreadBig item = getItem(i);
		if (item != null) {
			// A new wrapper is built on every bind from the thread, its most recent message and
			// its users; a null item leaves the holder as it was.
			ConversationThreadData threadData = new ConversationThreadData(
					item.getThread(), item.getMostRecentMessage(), item.getUsers());
			itemHolder.item.setConversationMessage(userId, threadData);
			itemHolder.item.setOnline(isThreadUserOnline(threadData.getConversationUsers()));
		}
	}

	@Override
	public int getItemCount() {
		// The count reported is one less than the base count whenever that count is not zero, so a
		// base count of 5 gives 4 and 0 stays 0.
		final int count = super.getItemCount();
		return (count != 0 ? count - 1 : count);
	}

	private boolean isThreadUserOnline(List<ConversationUser> conversationUsers) {
		// A thread with fewer than two users, or with none, never shows as online; the viewer's
		// own id is skipped.
		if (conversationUsers == null || conversationUsers.size() < 2) {
			return false;
		}
		for (ConversationUser conversationUser : conversationUsers) {
			long userId = conversationUser.getUserId();
			if (this.userId != userId && usersOnline.contains(userId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public long onGetItemId(int position) {
		// The item id of a position is its thread id, which keeps ids stable across reloads.
		return getItemId(getItem(position));
	}

	@Override
	public long getItemId(ThreadBig item) {
		return item.getThread().getId();
	}

	@Override
	public int getItemViewType(int position) {
		return 10;
	}


	public void setOnlineUsers(List<Long> usersOnline) {
		this.usersOnline.clear();
		this.usersOnline.addAll(usersOnline);
	}

	public void updateOnlineUser(long id, boolean isOnline) {

		// A user who is already online and is reported online again changes nothing.
		if (usersOnline.contains(id) && isOnline) return;

		// The loop covers only the reduced count from getItemCount, so the item left out of the
		// count is never checked.
		int count = getItemCount();

		for (int i = 0; i < count; ++i) {
			ThreadBig item = getItem(i);
			List<ConversationUser> users = item.getUsers();
			// Uses the list overload, so users are read straight from the ThreadBig with no
			// wrapper built.
			if (containsThreadUserId(users, id)) {
				if (isOnline) {
					usersOnline.add(id);
					notifyItemChanged(i);
				} else {
					// The long id is boxed, so the value is removed, not an index.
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
			// -1 is RecyclerView.NO_POSITION, given while the holder has no adapter position, for
			// example during a layout pass; such taps are dropped.
			if (pos != -1) {
				MessageThreadsAdapter2.this.onClick(pos);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			final int pos = getAdapterPosition();
			MessageThreadsAdapter2.this.onLongClick(pos);
			return true;
		}
	}


	public void setListener(OnThreadSelected listener) {
		onThreadSelected = listener;
	}

	public void removeListener() {
		onThreadSelected = null;
	}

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

	public boolean containsThreadUserId(List<ConversationUser> users, long user_id) {

		// A null or empty list, or a negative id, gives false without a scan.
		if (users == null || users.isEmpty() || user_id < 0) { return false; }

		for (ConversationUser conversationUser : users) {
			if (user_id == conversationUser.getUserId()) { return true; }
		}

		return false;
	}

	private void onClick(final int i) {

		final ThreadBig item = getItem(i);

		// Nothing happens when no listener is set or no item is found at that position.
		if (onThreadSelected != null && item != null) {
			onThreadSelected.onSelected(item, false);
		}
	}

	private boolean onLongClick(final int i) {

		final ThreadBig item = getItem(i);

		if (onThreadSelected != null && item != null) {
			onThreadSelected.onSelected(item, true);
		}

		return true;
	}
}
