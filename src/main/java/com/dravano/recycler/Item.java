/*
 * Contract for a list entry: each item reports a view type and a stable id and fills a view holder
 * of its type, while the inflater and holder-constructor callbacks build that holder's view.
 */
package com.dravano.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface Item<T extends Item.ItemViewHolder> {
    int getViewType();

    long getId();

    void populateView(T viewHolder);

    interface ItemInflater {
        View inflateView(ViewGroup parent);
    }

    interface ItemViewHolderConstructor<T extends ItemViewHolder> {
        T createViewHolder(View view);
    }

    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
