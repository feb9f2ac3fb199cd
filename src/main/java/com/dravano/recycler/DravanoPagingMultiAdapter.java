/*
 * Wraps several adapters in HeaderAndFooterMultiRecyclerAdapter and appends one paging footer
 * after them; setEnd switches that footer between its loading and end-of-list views.
 */
package com.dravano.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Same paging footer as DravanoPagingAdapter, placed after all the given adapters.
 */
public class DravanoPagingMultiAdapter extends HeaderAndFooterMultiRecyclerAdapter {
     private DravanoPagingFooterView pagingFooter;

     public DravanoPagingMultiAdapter(Context context, RecyclerView.Adapter... adapters) {
          super(adapters);
          init(context);
     }

     private void init(Context context){
          pagingFooter = new DravanoPagingFooterView(context);
          addFooterView(pagingFooter);
     }

     public void setEnd(boolean isEnd) {
          pagingFooter.setEnd(isEnd);
     }
}
