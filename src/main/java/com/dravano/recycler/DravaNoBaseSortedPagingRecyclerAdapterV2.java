/*
 * Adapts a SortedList to a RecyclerView with one row per item and a single view type, leaving
 * holder creation, binding and id extraction to subclasses. Each item has a long id and a String
 * message id, and lookups by either scan the list from the start. init creates the list and keeps
 * its callback so add can report an in-place update through it. Mutations run inside SortedList
 * batches under a shared lock, and row notifications come from that callback, not from this class.
 * setEnd only records a flag that callers can read back.
 */
package com.dravano.recycler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import java.util.Collection;
import java.util.List;

public abstract class DravaNoBaseSortedPagingRecyclerAdapterV2<T> extends RecyclerView.Adapter implements PagerAdapter<T> {

	/**
	 * Serialises init and the batched mutations; monitors are reentrant, so nested locking on one
	 * thread cannot block.
	 */
	private final Object lock = new Object();

    private Context context;
    private LayoutInflater inflater;
    private SortedList<T> items;
    private boolean end;
    /**
     * Kept from init so add can send its own onChanged report.
     */
    private SortedList.Callback<T> sortedListCallback;

    public DravaNoBaseSortedPagingRecyclerAdapterV2(Context context) {
        this.context   = context;
        this.inflater  = LayoutInflater.from(context);
        this.end       = false;
    }

    public void init(Class<T> klass, SortedList.Callback<T> sortedListCallback) {
    	synchronized (lock) {
			items = new SortedList<>(klass, sortedListCallback);
			this.sortedListCallback = sortedListCallback;
		}
	}

	public Context getContext() {
        return context;
    }

	public void setEnd(boolean end) {
		if (this.end != end) {
			this.end = end;
		}
	}

    public boolean isEnd() {
        return end;
    }

    @Override
    public int getItemCount() {
        // There is no footer row here: the count is exactly the number of items.
        return items.size();
    }

    public SortedList<T> getItems() {
    	return items;
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindItemViewHolder(viewHolder, position);
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public abstract long onGetItemId(T item);

	/**
	 * @param message instance of T
	 * @return the message id of the given item
	 */
	public abstract String onGetMessageId(T message);

    @Override
    public long getItemId(int position) {
    	// Reads the item first, so position must be within 0 to size - 1.
    	return onGetItemId(getItem(position));
    }

	public String getMessageId(int position) {
		return onGetMessageId(getItem(position));
	}

	@SuppressWarnings("unchecked")
	public void replaceAllItems(List<? extends T> itemsList, DiffUtil.Callback cb) {
		// The SortedList callback notifies the adapter of the clear and the additions; cb is
		// unused.
		items.clear();
		// SortedList.addAll takes a Collection<T>, hence the unchecked cast of the wildcard list.
		items.addAll((Collection<T>) itemsList);
	}

	public int getPositionOfId(long id) {
		int pos = 0;
		while (pos < items.size()) {
			if (id == getItemId(pos)) {
				return pos;
			}
			pos++;
		}
		return -1;
	}

	public int getPositionOfMessageId(String messageId) {
		int pos = 0;
		while (pos < items.size()) {
			// messageId must not be null, since equals is called on it.
			if (messageId.equals(getMessageId(pos))) {
				return pos;
			}
			pos++;
		}
		return -1;
	}

	/**
	 * Scans like getPositionOfId but returns a boolean at the first match.
	 */
	public boolean containsId(long id) {
		int pos = 0;
		while (pos < getItemCount()) {
			if (id == getItemId(pos)) {
				return true;
			}
			pos++;
		}
		return false;
	}

    @Override
    public void add(T item) {
    	if (item == null) return;
        synchronized (lock) {
        	// The existing position is found by id before the batch starts, so an item with a
        	// known id updates that entry instead of adding a second one.
        	int pos = indexOf(item);
        	items.beginBatchedUpdates();
        	Log.d("Adapter", "Pos : " + pos);
        	if (pos == -1) {
        		items.add(item);
			} else {
        		// updateItemAt may move the item to keep the sort order, so its position is looked
        		// up again afterwards. For example, an item moving from 5 to 2 is reported as
        		// onChanged(2, 3) through the stored callback.
        		items.updateItemAt(pos, item);
        		int newPos = indexOf(item);
				sortedListCallback.onChanged(Math.min(pos, newPos), Math.abs(pos - newPos));
			}
			items.endBatchedUpdates();
        }
    }

    public int indexOf(T item) {
    	return indexOf(onGetItemId(item));
	}

	/**
	 * Compares onGetItemId of each item in turn and returns -1 when no item has the id.
	 */
	public int indexOf(long id) {
		int pos = 0;
		while (pos < getItemCount()) {
			if (onGetItemId(getItem(pos)) == id) {
				return pos;
			}
			pos++;
		}
		return -1;
	}
    
    @Override
    @SuppressWarnings("unchecked")
    public void addAll(Collection<? extends T> items) {
    	if (items == null) {
    		return;
		}

        synchronized (lock) {
        	this.items.beginBatchedUpdates();
            // The whole collection goes in within one batch, so the callback gets merged events.
            this.items.addAll((Collection<T>) items);
            this.items.endBatchedUpdates();
        }
    }

    public void removeItemWithId(long id) {
    	synchronized (lock) {
			int pos = getPositionOfId(id);
			if (pos == -1) {
				// Item does not exist
				return;
			}
			items.beginBatchedUpdates();
			// The position is resolved before the batch opens, then the item is removed inside it.
			items.removeItemAt(pos);
			items.endBatchedUpdates();
		}
	}

	public void removeMessageWithId(String messageId) {
		synchronized (lock) {
			int pos = getPositionOfMessageId(messageId);
			if (pos == -1) {
				// Item does not exist
				return;
			}
			items.beginBatchedUpdates();
			items.removeItemAt(pos);
			items.endBatchedUpdates();
		}
	}

    @Override
    public void clear() {
        synchronized (lock) {
        	items.beginBatchedUpdates();
        	items.clear();
			items.endBatchedUpdates();
        }
    }

	/**
	 * position must be a valid index into the SortedList.
	 */
	public void removeItemAt(int position) {
		synchronized (lock) {
			items.beginBatchedUpdates();
			items.removeItemAt(position);
			items.endBatchedUpdates();
		}
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public int getFooterCount() {
        return items.size() == 0 ? 0 : 1;
    }

	public boolean isEmpty() {
		return items.size() == 0;
	}

	public int getHeaderCount() {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses view type 0, so onCreateItemViewHolder always receives 0.
		return 0;
	}
}
