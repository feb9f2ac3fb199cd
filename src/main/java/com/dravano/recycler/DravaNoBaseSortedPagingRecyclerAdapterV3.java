/*
 * Keeps a SortedList of items for a RecyclerView, in the order set by the callback given to init,
 * and hands view creation and binding to subclasses through onCreateItemViewHolder and
 * onBindItemViewHolder. add matches items by the long id from onGetItemId, so it updates an item
 * that shares an id instead of adding a duplicate. init must run before any method reads or
 * changes items. Every mutation holds lock and wraps its SortedList change in a batch.
 */
package com.dravano.recycler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import java.util.Collection;

/**
 * Adapter with the following features :
 *
 * - Footers
 * - Sorted elements
 */
public abstract class DravaNoBaseSortedPagingRecyclerAdapterV3<T> extends RecyclerView.Adapter
        implements PagerAdapter<T> {

    /**
     * Only init and the mutating methods take this lock; getters and the id scans read items
     * without it.
     */
    private final Object lock = new Object();

    /**
     * Paging flag read and written through the PagerAdapter methods; this class only stores it and
     * neither changes the list nor notifies the view when it flips.
     */
    private boolean end;
    private Context context;
    private LayoutInflater inflater;
    private SortedList<T> items;
    private SortedList.Callback<T> sortedListCallback;

    public DravaNoBaseSortedPagingRecyclerAdapterV3(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        end = false;
    }

    /**
     * Builds the SortedList from the element class and ordering callback, and keeps the callback
     * so add can report a moved range to it directly. Calling this again replaces the list and
     * drops every item.
     */
    public void init (Class<T> klass, SortedList.Callback<T> callback) {
        synchronized (lock) {
            items = new SortedList<>(klass, callback);
            sortedListCallback = callback;
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void setEnd(boolean end) {
        if (this.end != end) {
            this.end = end;
        }
    }

    @Override
    public boolean isEnd() {
        return end;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return onCreateItemViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so onCreateItemViewHolder always receives 0 as its type unless a
        // subclass overrides this.
        return 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return onGetItemId(getItem(position));
    }

    public abstract long onGetItemId(T item);

    /**
     * Linear scan through getItemId, which delegates to onGetItemId; returns the first matching
     * position, or -1 when no item carries the id.
     */
    public int getPositionOfId(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (id == getItemId(i)) return i;
        }
        return -1;
    }

    public boolean containsId(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (id == getItemId(i)) return true;
        }
        return false;
    }

    @Override
    public void add(T item) {
        if (item == null) return;

        synchronized (lock) {
            // Finds an existing entry by id rather than by equals, so a new object for the same
            // record replaces the stored one.
            int pos = indexOf(item);

            // Batching makes SortedList hold its change callbacks and dispatch them together at
            // endBatchedUpdates.
            items.beginBatchedUpdates();

            Log.d("Adapter", "Pos : " + pos);

            if (pos == -1) {
                items.add(item);
            } else {
                // updateItemAt can move the item when its sort position changed, so the id is
                // searched again to find where it landed. For example, pos 2 landing at 5 reports
                // onChanged(2, 3) to the callback.
                items.updateItemAt(pos, item);
                int mov = indexOf(item);
                sortedListCallback.onChanged(Math.min(pos, mov), Math.abs(pos - mov));
            }
            items.endBatchedUpdates();
        }
    }

    public int indexOf(T item) {
        return indexOf(onGetItemId(item));
    }

    public int indexOf(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (onGetItemId(getItem(i)) == id) return i;
        }
        return -1;
    }

    @Override
    public void addAll(Collection<? extends T> items) {
        if (items == null) return;

        synchronized (lock) {
            this.items.beginBatchedUpdates();
            // The unchecked cast fits SortedList.addAll, which takes Collection<T>; SortedList
            // places each element by the callback's rules and does not consult onGetItemId.
            this.items.addAll((Collection<T>) items);
            this.items.endBatchedUpdates();
        }
    }

    public void removeItemWithId(long id) {
        synchronized (lock) {
            int pos = getPositionOfId(id);

            // An unknown id leaves the list untouched and starts no batch.
            if (pos == -1) return;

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
     * pos is an index into the sorted list, not an id.
     */
    public void removeItemAt(int pos) {
        synchronized (lock) {
            items.beginBatchedUpdates();
            items.removeItemAt(pos);
            items.endBatchedUpdates();
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        // Reports one footer slot once the list holds any item and none while it is empty;
        // getItemCount does not count it.
        return items.size() == 0 ? 0 : 1;
    }

    /**
     * Callback when {@link DravaNoBaseSortedPagingRecyclerAdapterV3#onCreateViewHolder(ViewGroup,
     * int)} is called in {@link RecyclerView.Adapter}
     * @param parent The {@link ViewGroup} where the item view will be placed
     * @param type The item type
     * @return The {@link RecyclerView.ViewHolder} that will hold the item view created
     */
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type);

    /**
     * Callback when {@link DravaNoBaseSortedPagingRecyclerAdapterV3#onBindViewHolder(RecyclerView.ViewHolder, int)}
     * is called in {@link RecyclerView.Adapter}
     * @param holder The holder that holds the item view
     * @param position The position in the raw list
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public boolean isEmpty(){
        return items.size() == 0;
    }
}
