/*
 * Adapts a list of items, each keyed by a long id, to a RecyclerView without any footer row,
 * leaving view holder creation, binding and id extraction to subclasses. addAll appends new ids
 * and overwrites entries whose id is already held, then refreshes the whole list; getItems hands
 * out a copy.
 */
package com.dravano.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class DravaNoBaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	private final Object lock = new Object();

	private List<T> items;
	private Map<Long, Integer> locations;

	/**
	 * addAll runs during construction, so getItemId is called before the subclass's own fields are
	 * set.
	 */
	protected DravaNoBaseRecyclerAdapter(Collection<? extends T> items) {
		this.items     = new LinkedList<>();
		this.locations = new HashMap<>();
		addAll(items);
	}

	protected DravaNoBaseRecyclerAdapter() {
		this(new LinkedList<T>());
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public Collection<T> getItems() {
		return new LinkedList<>(items);
	}

	public abstract long getItemId(T item);

	public void addAll(Collection<? extends T> items) {
		if (items == null) {
			return;
		}

		synchronized (lock) {
			for (T item : items) {
				long id = getItemId(item);
				Integer location = locations.get(id);
				if (location == null) {
					this.items.add(item);
					locations.put(id, this.items.size() - 1);
				} else {
					this.items.set(location, item);
				}
			}
		}

		// Sent once after the whole batch, outside the lock.
		notifyDataSetChanged();
	}
	
	public void clear() {
		synchronized (lock) {
			locations.clear();
			items.clear();
		}
		notifyDataSetChanged();
	}
	
	public boolean isEmpty() {
		return items.size() == 0;
	}
}
