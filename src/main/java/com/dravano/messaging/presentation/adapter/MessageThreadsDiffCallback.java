/*
 * Tells DiffUtil how an old and a new list of ThreadBig entries relate, so a list change can be
 * turned into item-level updates. Items are matched by thread id, and a matched pair counts as
 * unchanged only when the thread flags and the most recent message id agree.
 */
package com.dravano.messaging.presentation.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.dravano.messaging.model.ThreadBig;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.List;

public class MessageThreadsDiffCallback
		extends DiffUtil.Callback {

	private final List<ThreadBig> oldThreadBigList;
	private final List<ThreadBig> newThreadBigList;

	public MessageThreadsDiffCallback(@NonNull List<ThreadBig> oldThreadBigList,
	                                  @NonNull List<ThreadBig> newThreadBigList) {
		this.oldThreadBigList = oldThreadBigList;
		this.newThreadBigList = newThreadBigList;
	}

	@Override
	public int getOldListSize() {
		return oldThreadBigList.size();
	}

	@Override
	public int getNewListSize() {
		return newThreadBigList.size();
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		// Identity is the thread id alone, so a thread whose contents changed is still treated as
		// the same item and is not removed and re-added.
		return oldThreadBigList.get(oldItemPosition).getThread().getId()
				== newThreadBigList.get(newItemPosition).getThread().getId();
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		final ThreadBig oldThread = oldThreadBigList.get(oldItemPosition);
		final ThreadBig newThread = newThreadBigList.get(newItemPosition);

		// If either side has no most recent message, the contents count as different, so that row
		// is always rebound.
		return oldThread.getThread().isArchived() == newThread.getThread().isArchived()
				&& oldThread.getThread().isInvited() == newThread.getThread().isInvited()
				&& oldThread.getThread().isRead() == newThread.getThread().isRead()
				&& oldThread.getThread().isHasRemovedMessages() == newThread.getThread().isHasRemovedMessages()
				&& oldThread.getMostRecentMessage() != null
				&& newThread.getMostRecentMessage() != null
				&& oldThread.getMostRecentMessage().getId() == newThread.getMostRecentMessage().getId();
	}

	@Nullable
	@Override
	public Object getChangePayload(int oldItemPosition, int newItemPosition) {
		// The default DiffUtil payload is null, which makes a changed row rebind in full.
		return super.getChangePayload(oldItemPosition, newItemPosition);
	}
}
