/*
 * Wraps one adapter so its rows sit between header views and footer views. Positions are split
 * with isHeader and isFooter; the rows in between go to the wrapped adapter at position minus
 * header count. Changes the wrapped adapter reports come through innerObserver shifted by the same
 * count. View-level callbacks and attach/detach pass through for the wrapped adapter's holders
 * only. Header and footer views each get one type, one id and a FixedViewHolder.
 */
package com.dravano.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its rows and footer views after them. The
 * wrapped adapter keeps its own positions; every change it reports is passed on shifted by the
 * number of headers.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header and footer view types sit far below any type a wrapped adapter uses.
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    /**
     * Footer types start halfway to zero, so headers and footers get separate negative ranges.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    /**
     * The wrapped adapter keeps its own positions from 0; every call into it subtracts the header
     * count.
     */
    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The header count is read when the event arrives, so headers added earlier are taken
            // into account.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView reports moves one row at a time.
            int headers = getHeaderViewsCount();
            // Example: one header and a move of one row from 2 to 5 is reported as a move from 3
            // to 6.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + headers + i, toPosition + headers + i);
            }
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter cannot be null");
        }
        this.innerAdapter = adapter;
        // Copies the wrapped adapter's choice so getItemId below is used. It is set before any
        // observer is registered on this wrapper, which RecyclerView requires for this call.
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(innerObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        // Headers come first, so the new header's position is its index.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        // Counted after the add, so the last position is the new footer.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View footer) {
        int index = footerViews.indexOf(footer);
        if (index != -1) {
            footerViews.remove(index);
            // Headers and rows are unchanged by the removal. Example: 1 header, 3 rows and footer
            // 0 give position 4.
            notifyItemRemoved(getHeaderViewsCount() + innerAdapter.getItemCount() + index);
        }
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public boolean isHeader(int position) {
        return position < headerViews.size();
    }

    public boolean isFooter(int position) {
        // Any position past the last wrapped row counts as a footer; no upper bound is checked.
        return position >= headerViews.size() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + position;
        }
        if (isFooter(position)) {
            // Subtracting headers and rows gives the footer index. Example: 2 headers, 4 rows,
            // position 6 give footer 0, type TYPE_FOOTER_BASE.
            return TYPE_FOOTER_BASE + (position - headerViews.size() - innerAdapter.getItemCount());
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            // Negative ids never clash with the wrapped adapter's ids.
            return getItemViewType(position);
        }
        // Rows use the wrapped adapter's ids at its own positions.
        return innerAdapter.getItemId(position - headerViews.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types inside the header range map back to a header index; anything outside both ranges
        // belongs to the wrapped adapter.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            return new FixedViewHolder(detach(headerViews.get(viewType - TYPE_HEADER_BASE)));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
            return new FixedViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        // Header and footer holders returned above, so position minus headers is a valid row of
        // the wrapped adapter.
        innerAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        // Payloads are passed on so partial rebinds reach the wrapped adapter.
        innerAdapter.onBindViewHolder(holder, position - headerViews.size(), payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Fixed holders were not made by the wrapped adapter, so it is told only about its own
        // holders.
        if (!(holder instanceof FixedViewHolder)) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The wrapped adapter sees the same RecyclerView it would see unwrapped.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A header or footer view has one holder; a view left in an old parent is taken out first.
     */
    static View detach(View view) {
        // A view can have only one parent, so a header still inside an old holder's parent must be
        // removed first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Holds a header or footer view as given.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // Not recyclable, so RecyclerView drops the holder instead of pooling it. A later
            // onCreateViewHolder for that type wraps the same view again, which detach allows.
            setIsRecyclable(false);
        }
    }
}
