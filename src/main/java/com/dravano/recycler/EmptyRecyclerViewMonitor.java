/*
 * Switches the visibility of up to three views from the adapter's row count and a loading flag. An
 * adapter observer reruns update whenever rows are added, removed or the data set changes.
 * setLoading reruns it when the caller's flag changes. Instances come only from Builder, which
 * requires an adapter; each view may be left unset.
 */
package com.dravano.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows one of three views from the adapter's row count and the loading flag: the content view
 * while the adapter has rows, otherwise the loading view while loading, otherwise the empty view.
 * It follows the adapter's changes by itself; setLoading tells it when a load starts and ends.
 */
public class EmptyRecyclerViewMonitor {

    /**
     * Any of the three views may be null; setVisible skips a null view.
     */
    private final View emptyView;
    private final View loadingView;
    private final View contentView;
    private final RecyclerView.Adapter adapter;

    private boolean loading;

    /**
     * Only callbacks that can change the row count are handled; range changes and moves keep the
     * count and are ignored.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    private EmptyRecyclerViewMonitor(View emptyView, View loadingView, View contentView, RecyclerView.Adapter adapter) {
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.contentView = contentView;
        this.adapter = adapter;
        this.loading = false;
        // Registering, then calling update once, makes the views match the current count before
        // any change arrives.
        adapter.registerAdapterDataObserver(observer);
        update();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        // A load that ends with no rows switches from the loading view to the empty view here.
        this.loading = loading;
        update();
    }

    private void update() {
        // Example: 0 rows with loading true shows only the loading view; 3 rows show only the
        // content view whatever the flag.
        boolean hasRows = adapter.getItemCount() > 0;
        setVisible(contentView, hasRows);
        setVisible(loadingView, !hasRows && loading);
        setVisible(emptyView, !hasRows && !loading);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so hidden views take no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static class Builder {
        private View emptyView;
        private View loadingView;
        private View contentView;
        private RecyclerView.Adapter adapter;

        public Builder() {
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public EmptyRecyclerViewMonitor create() {
            // Only the adapter is checked; missing views just stay untouched.
            if (adapter == null) {
                throw new IllegalArgumentException("Adapter cannot be null!");
            }
            return new EmptyRecyclerViewMonitor(emptyView, loadingView, contentView, adapter);
        }
    }
}
