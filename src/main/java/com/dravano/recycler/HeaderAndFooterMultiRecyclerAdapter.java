/*
 * Concatenates several child adapters into one list, with header views first and footer views
 * last. Every position is split into header index, child adapter index plus local row, or footer
 * index by walking the current item counts. Child view types are mapped to small indexes in
 * viewTypes, while header and footer types sit in two negative ranges. One observer per child
 * forwards its changes shifted by offsetOf. Header and footer holders reuse FixedViewHolder and
 * detach from HeaderAndFooterRecyclerViewAdapter.
 */
package com.dravano.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of several adapters one after another, in the order given, between header views
 * and footer views. View types of the adapters are renumbered, so two adapters may use the same
 * type numbers; every change an adapter reports is passed on at its place in the whole list.
 */
public class HeaderAndFooterMultiRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types start at Integer.MIN_VALUE and footer types at MIN_VALUE / 2. Child types are
     * viewTypes indexes counting from 0, so the three ranges never meet.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    // Index = the type this adapter reports; value = {adapter index, that adapter's own type}.
    private final List<int[]> viewTypes = new ArrayList<>();

    public HeaderAndFooterMultiRecyclerAdapter(RecyclerView.Adapter... adapters) {
        for (RecyclerView.Adapter adapter : adapters) {
            // Captured so each observer finds its own adapter's offset when it fires.
            final RecyclerView.Adapter current = adapter;
            this.adapters.add(adapter);
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // The offset is computed when the event arrives, from the current counts.
                    // Example: 2 headers and a first adapter of 5 rows turn row 1 of the second
                    // adapter into position 8.
                    notifyItemRangeChanged(positionStart + offsetOf(current), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + offsetOf(current), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + offsetOf(current), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + offsetOf(current), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // The offset is taken once, then each moved row is reported as its own move.
                    int offset = offsetOf(current);
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + offset + i, toPosition + offset + i);
                    }
                }
            });
        }
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        // Headers come first, so the new header's position is its index in headerViews.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        // Counted after the add, so this is the new footer's position. Example: 1 header, 5 rows
        // and a first footer give 7 items and insertion at 6.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    /**
     * The position in this adapter of the given adapter's first row.
     */
    int offsetOf(RecyclerView.Adapter adapter) {
        // Starts after the headers and adds the counts of every adapter listed before the given
        // one. If the adapter isn't listed, it ends up at the start of the footers.
        int offset = headerViews.size();
        for (RecyclerView.Adapter a : adapters) {
            if (a == adapter) {
                break;
            }
            offset += a.getItemCount();
        }
        return offset;
    }

    private int adaptersItemCount() {
        int count = 0;
        for (RecyclerView.Adapter a : adapters) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + adaptersItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each header position gets its own type, so each header view maps to exactly one holder.
        if (position < headerViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int local = position - headerViews.size();
        for (int i = 0; i < adapters.size(); i++) {
            RecyclerView.Adapter a = adapters.get(i);
            if (local < a.getItemCount()) {
                // Child types get their index here on first sight, which onCreateViewHolder later
                // reads back.
                return typeFor(i, a.getItemViewType(local));
            }
            local -= a.getItemCount();
        }
        // Past every adapter, local has become the footer index, e.g. 0 for the first footer.
        return TYPE_FOOTER_BASE + local;
    }

    private int typeFor(int adapterIndex, int innerType) {
        // Linear search over the pairs seen so far; a new (adapter, type) pair is appended, giving
        // the next free index.
        for (int i = 0; i < viewTypes.size(); i++) {
            int[] entry = viewTypes.get(i);
            if (entry[0] == adapterIndex && entry[1] == innerType) {
                return i;
            }
        }
        viewTypes.add(new int[]{adapterIndex, innerType});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            return new HeaderAndFooterRecyclerViewAdapter.FixedViewHolder(
                    HeaderAndFooterRecyclerViewAdapter.detach(headerViews.get(viewType - TYPE_HEADER_BASE)));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
            return new HeaderAndFooterRecyclerViewAdapter.FixedViewHolder(
                    HeaderAndFooterRecyclerViewAdapter.detach(footerViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        // Works because RecyclerView asks getItemViewType for a position before it creates a
        // holder of that type.
        int[] entry = viewTypes.get(viewType);
        return adapters.get(entry[0]).onCreateViewHolder(parent, entry[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders carry a fixed view and have nothing to bind.
        if (holder instanceof HeaderAndFooterRecyclerViewAdapter.FixedViewHolder) {
            return;
        }
        // Same walk as getItemViewType: local is reduced by each adapter's count until it falls
        // inside one.
        int local = position - headerViews.size();
        for (RecyclerView.Adapter a : adapters) {
            if (local < a.getItemCount()) {
                a.onBindViewHolder(holder, local);
                return;
            }
            local -= a.getItemCount();
        }
    }
}
