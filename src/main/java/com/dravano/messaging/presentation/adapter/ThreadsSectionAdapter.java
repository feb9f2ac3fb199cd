/*
 * Builds a fixed three-row RecyclerView with one header row and two rows that each hold a nested
 * list. Row type depends only on position, and each list row gets a new JobsAdapter for the
 * viewing user every time it is bound.
 */
package com.dravano.messaging.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.messaging.R;

public class ThreadsSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	static final int TYPE_HEADER = 1;
	static final int TYPE_LIST = 2;

	/**
	 * The viewing user's id, passed to each nested list adapter.
	 */
	private final long userId;

	public ThreadsSectionAdapter(final long userId) {
		this.userId = userId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

		if (viewType == TYPE_HEADER) {
			final View viewHeader = layoutInflater.inflate(R.layout.wm_view_threads_header, parent, false);
			return new HeaderViewHolder(viewHeader);
		} else {
			// List rows are inflated from the same layout as the header, and the holder looks up
			// the nested RecyclerView by R.id.list in it.
			final View viewList = layoutInflater.inflate(R.layout.wm_view_threads_header, parent, false);
			return new ListViewHolder(viewList);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		final int type = getItemViewType(position);
		// For the header row, binding does no more than cast the holder.
		if (type == TYPE_HEADER) {
			final HeaderViewHolder header = (HeaderViewHolder) holder;

		} else {
			final ListViewHolder list = (ListViewHolder) holder;
			final Context context = list.list.getContext();
			// A new adapter is set on each bind, so a recycled list row replaces the nested
			// adapter it had before.
			list.list.setAdapter(new JobsAdapter(context, userId));
		}
	}

	@Override
	public int getItemCount() {
		// Three rows: position 0 is the header and positions 1 and 2 are lists.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 gets TYPE_HEADER; every other position is TYPE_LIST.
		return (position == 0 ? TYPE_HEADER : TYPE_LIST);
	}

	private static class HeaderViewHolder extends RecyclerView.ViewHolder {
		private TextView textView;

		public HeaderViewHolder(View view) {
			super(view);
			this.textView = view.findViewById(R.id.label);
		}
	}

	public static class ListViewHolder extends RecyclerView.ViewHolder {
		private RecyclerView list;

		public ListViewHolder(View view) {
			super(view);
			list = view.findViewById(R.id.list);
		}
	}
}
