/*
 * Shows a list of Item objects in a RecyclerView, building each row's view from the inflater and
 * holder constructor registered for the item's view type. Items are kept in insertion order, and a
 * map from item id to list index lets a re-added id replace its entry in place instead of
 * appending. Every mutation updates both the list and the id map and then sends the matching
 * RecyclerView change notification, so the two must stay in step.
 */
package com.dravano.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ItemRecyclerAdapter extends RecyclerView.Adapter<Item.ItemViewHolder> {


    LayoutInflater layoutInflater;
    List<Item> items;
    /**
     * Maps an item id to its index in items; indexes must be shifted down whenever an earlier
     * entry is removed.
     */
    Map<Long, Integer> positions;
    Map<Integer, Item.ItemViewHolderConstructor> viewHolderConstructorMap;
    Map<Integer, Item.ItemInflater> inflaterMap;

    public ItemRecyclerAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        items = new LinkedList<>();
        positions = new HashMap<>();

        viewHolderConstructorMap = new HashMap<>();
        inflaterMap = new HashMap<>();
    }

    /**
     * Register every view type before items of that type are shown, since onCreateViewHolder looks
     * both callbacks up by type; a later call for the same type replaces the earlier pair.
     */
    public void registerItemType(int viewType, Item.ItemViewHolderConstructor viewHolderConstructor, Item.ItemInflater inflater){
        viewHolderConstructorMap.put(viewType, viewHolderConstructor);
        inflaterMap.put(viewType, inflater);
    }

    /**
     * An id already present is overwritten in place, e.g. id 7 stored at index 3 is replaced at 3
     * and row 3 is refreshed; a new id is appended and mapped to size-1.
     */
    public void addItem(Item item){
        Long id = item.getId();
        if(positions.containsKey(id)){
            Integer position = positions.get(id);
            items.set(position, item);
            notifyItemChanged(position);
        } else {
            items.add(item);
            positions.put(item.getId(), items.size()-1);
            notifyItemInserted(items.size()-1);
        }
    }

    public void addAllItems(Collection<Item> items){
        for (Item item : items) {
            addItem(item);
        }
    }

    public Item getItem(int position){
        // Positions at or past the end give null rather than throwing.
        if(items.isEmpty() || position >= items.size()){
            return null;
        } else {
            return items.get(position);
        }
    }

    public void removeItemAtPosition(int position){
        Long id = items.get(position).getId();
        items.remove(position);
        positions.remove(id);
        // Every stored index above the removed one moves down by one, e.g. removing index 2 turns
        // a stored 5 into 4.
        for (Map.Entry<Long, Integer> entry : positions.entrySet()) {
            if (entry.getValue() > position) {
                entry.setValue(entry.getValue() - 1);
            }
        }
        notifyItemRemoved(position);
    }

    public void clear(){
        // The size is read before clearing so the removed range covers all the old rows.
        int size = items.size();
        items.clear();
        positions.clear();
        notifyItemRangeRemoved(0,size);
    }

    @Override
    public Item.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Item.ItemViewHolderConstructor viewHolderConstructor = viewHolderConstructorMap.get(viewType);
        Item.ItemInflater inflater = inflaterMap.get(viewType);

        View inflatedView = inflater.inflateView(parent);

        try{
            return viewHolderConstructor.createViewHolder(inflatedView);
        } catch(Exception e){
            Timber.e(e, "Failed to inflate item");
            throw new RuntimeException("Failed to inflate item", e);
        }
    }

    @Override
    public void onBindViewHolder(Item.ItemViewHolder holder, int position) {
        items.get(position).populateView(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }
}
