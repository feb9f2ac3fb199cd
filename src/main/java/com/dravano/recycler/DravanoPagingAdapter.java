package com.dravano.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter used to display a footer accompanied by a spinner. Meant for use with
 * paging in conjunction with {@link HeaderAndFooterRecyclerViewAdapter}
 */
public class DravanoPagingAdapter extends HeaderAndFooterRecyclerViewAdapter {

    private DravanoPagingFooterView pagingFooter;

    /**
     * The footer is added here, once, so it follows the wrapped adapter's rows.
     */
    public DravanoPagingAdapter(Context context, RecyclerView.Adapter adapter) {
        super(adapter);
        init(context);
    }

    private void init(Context context){
        pagingFooter = new DravanoPagingFooterView(context);
        addFooterView(pagingFooter);
    }

    /**
     * true shows the end-of-list view, false shows the spinner. The footer starts with the
     * spinner.
     */
    public void setEnd(boolean isEnd) {
        pagingFooter.setEnd(isEnd);
    }
}
