/*
 * Base list fragment that pages data in as the user scrolls. On each scroll callback it counts the
 * data rows, leaving out header and footer views. It asks the subclass for more data once the
 * visible window comes within pagingOffsetTrigger rows of the end. Once maxItems rows are present
 * it stops for good and signals the end through onEndOfBook. The trigger offset, limit and end
 * flag are reset in onCreate and restored from the saved state in onActivityCreated.
 */
package com.dravano.tutorapp.presentation;

import android.os.Bundle;
import android.widget.AbsListView;

import timber.log.Timber;

public abstract class PageableListFragment extends SwipeRefreshListFragment implements AbsListView.OnScrollListener {

    private static final String OUT_PAGING_TRIGGER_OFFSET = "trigger_offset";
    private static final String OUT_MAX_ITEMS = "max_items";
    private static final String OUT_END_OF_BOOK = "end_of_book";

    /**
     * Any negative limit means unlimited, since atItemLimit returns false whenever maxItems is
     * below zero.
     */
    protected static final int MAX_ITEMS_UNSET = -1;

    /**
     * Number of rows before the end at which loading starts; 0 means loading begins only when the
     * last data row is visible.
     */
    private int pagingOffsetTrigger;

    private long maxItems;

    private boolean endOfBook;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults for a fresh fragment. A saved state, if any, overwrites them later in
        // onActivityCreated.
        pagingOffsetTrigger = 0;
        maxItems = MAX_ITEMS_UNSET;
        endOfBook = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            pagingOffsetTrigger = savedInstanceState.getInt(OUT_PAGING_TRIGGER_OFFSET);
            maxItems = savedInstanceState.getLong(OUT_MAX_ITEMS);
            // Restored through setEndOfBook, so a restored true value fires onEndOfBook again for
            // the subclass.
            setEndOfBook(savedInstanceState.getBoolean(OUT_END_OF_BOOK));
        }
        // The scroll listener is attached here because the list view is only available from this
        // point. Attaching it calls onScroll at once, so the saved state is restored first.
        getListView().setOnScrollListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(OUT_PAGING_TRIGGER_OFFSET, pagingOffsetTrigger);
        outState.putLong(OUT_MAX_ITEMS, maxItems);
        outState.putBoolean(OUT_END_OF_BOOK, endOfBook);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 23 rows with 1 header and 2 footers gives 20 data rows.
        final int headerCount = getListView().getHeaderViewsCount();
        final int footerCount = getListView().getFooterViewsCount();
        int dataItemCount = totalItemCount - headerCount - footerCount;

        // No loading while a refresh is in progress or after the end has been reached.
        if (isRefreshing() || endOfBook) {
            return;
        }

        // The limit is checked before paging. With maxItems 20 and 20 data rows, endOfBook becomes
        // true and onEndOfBook runs once, because the guard above skips all later callbacks.
        if (atItemLimit(dataItemCount)) {
            Timber.d("At item limit... skipping");
            endOfBook = true;
            onEndOfBook();
        } else if (firstVisibleItem + visibleItemCount + pagingOffsetTrigger >= dataItemCount) {
            onLoadMoreData();
        }
    }

    private boolean atItemLimit(int totalItems) {
        if (maxItems < 0) {
            return false;
        } else {
            return totalItems >= maxItems;
        }
    }

    public void setPagingOffsetTrigger(int pagingOffsetTrigger) {
        this.pagingOffsetTrigger = pagingOffsetTrigger;
    }

    protected void setMaxItems(long maxItems) {
        this.maxItems = maxItems;
    }

    public boolean isEndOfBook() {
        return endOfBook;
    }

    /**
     * Setting true always calls onEndOfBook, even if the flag was already true; setting false only
     * clears the flag.
     */
    protected void setEndOfBook(boolean eob) {
        endOfBook = eob;
        if (endOfBook) {
            onEndOfBook();
        }
    }

    protected abstract void onLoadMoreData();

    protected abstract void onEndOfBook();
}
