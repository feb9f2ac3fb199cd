/*
 * Watches a RecyclerView's scrolling and asks a listener for the next page when the last visible
 * row comes within a set offset of the end, or reports the end of the data once an optional item
 * limit is met. The scroll listener added in the constructor calls checkIfAtEnd on each scroll,
 * which feeds endReached; that method is the only place either callback is chosen, and it does
 * nothing once endOfBook is set. Item counts exclude header and footer rows when the adapter is a
 * PagerAdapter. Instances come from the Builder, which requires a view and a listener.
 */
package com.dravano.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListPager {

    // No max items
    public static final int MAX_ITEMS_UNSET = -1;

    private RecyclerView recyclerView;

    private PagingListener pagingListener;

    /**
     * Number of rows before the last that may still be unseen when paging starts; 0 waits for the
     * last row itself to be visible.
     */
    private int pagingOffsetTrigger;
    private long maxItems;

    private boolean endOfBook;

    /**
     * Suppresses only next-page requests; the end-of-book callback still fires.
     */
    private boolean skipPaging;

    private ListPager(RecyclerView recyclerView, PagingListener pagingListener, int pagingOffsetTrigger, long maxItems, boolean endOfBook) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new ScrollDetector());
        this.pagingListener = pagingListener;
        this.pagingOffsetTrigger = pagingOffsetTrigger;
        this.maxItems = maxItems;
        this.endOfBook = endOfBook;

        skipPaging = false;
    }

    /**
     * Any negative limit means no limit; e.g. with maxItems 50, a count of 50 or more hits it.
     */
    public boolean atItemLimit(int items) {
        if (maxItems < 0) {
            return false;
        }

        return items >= maxItems;
    }

    public void setSkipPaging(boolean skipPaging) {
        this.skipPaging = skipPaging;
    }

    public long getMaxItems() {
        return maxItems;
    }

    /**
     * Values below -1 are clamped to -1, and the end check runs at once so a lowered limit can end
     * paging without waiting for a scroll.
     */
    public void setMaxItems(long maxItems) {
        this.maxItems = maxItems;
        if(this.maxItems < MAX_ITEMS_UNSET){
            this.maxItems = MAX_ITEMS_UNSET;
        }
        checkIfAtEnd();
    }

    public boolean isEndOfBook() {
        return endOfBook;
    }

    /**
     * Setting true calls onEndOfBook on every call, even when the end was already reached.
     */
    public void setEndOfBook(boolean endOfBook) {
        this.endOfBook = endOfBook;
        if(this.endOfBook){
            callOnEndOfBook();
        }
    }

    public void scrollTo(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    private void callOnEndOfBook() {
        if(pagingListener != null){
            pagingListener.onEndOfBook();
        }
    }

    private void callOnLoadNextPage(){
        if(pagingListener != null){
            pagingListener.onLoadNextPage();
        }
    }

    private void checkIfAtEnd() {
        int lastVisibleItem = getLastVisibleItem();
        int totalCount = getItemCount();
        // Last item
        if(lastVisibleItem + pagingOffsetTrigger >= totalCount - 1){
            endReached();
        } else {
            // At item limit
            if (!endOfBook) {
                // Far from the end, the item limit alone can still end paging.
                if (atItemLimit(getItemCount())) {
                    endReached();
                }
            }
        }
    }

    private int getLastVisibleItem() {
        int lastVisibleItem = -1;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager){
            lastVisibleItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        }

        return lastVisibleItem;
    }

    private void endReached() {
        if (!endOfBook) {
            // Reaching the limit takes precedence over loading another page.
            if (atItemLimit(getItemCount())) {
                endOfBook = true;
                callOnEndOfBook();
            } else if(!skipPaging){
                callOnLoadNextPage();
            }
        }
    }

    private int getItemCount(){
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter.getItemCount();
        if(adapter instanceof PagerAdapter) {
            PagerAdapter pagerAdapter = (PagerAdapter) adapter;
            count = count - pagerAdapter.getHeaderCount() - pagerAdapter.getFooterCount();
        }
        return count;
    }


    public static class Builder {
        private RecyclerView recyclerView;

        private PagingListener pagingListener;

        private int pagingOffsetTrigger = 0;
        private long maxItems = MAX_ITEMS_UNSET;

        private boolean endOfBook = false;

        public Builder() {
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setPagingListener(PagingListener pagingListener) {
            this.pagingListener = pagingListener;
            return this;
        }

        public Builder setPagingOffsetTrigger(int pagingOffsetTrigger) {
            this.pagingOffsetTrigger = pagingOffsetTrigger;
            return this;
        }

        public Builder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            if(this.maxItems < MAX_ITEMS_UNSET){
                this.maxItems = MAX_ITEMS_UNSET;
            }
            return this;
        }

        public Builder setEndOfBook(boolean endOfBook) {
            this.endOfBook = endOfBook;
            return this;
        }

        public ListPager create() {
            if (recyclerView == null) {
                throw new IllegalArgumentException("RecyclerView cannot be null!");
            }
            if (pagingListener == null) {
                throw new IllegalArgumentException("PagingListener cannot be null!");
            }
            return new ListPager(recyclerView, pagingListener, pagingOffsetTrigger, maxItems, endOfBook);
        }


    }

    private class ScrollDetector extends RecyclerView.OnScrollListener{

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            checkIfAtEnd();
        }
    }

    public interface PagingListener{
        void onLoadNextPage();
        void onEndOfBook();
    }

}
