/*
 * Holds a 30-row adapter in a RecyclerView that the test measures and lays out itself at 480 by
 * 800. Rows are 100 pixels tall, so only rows 0 to 7 fit. A ListPager built on that view reports
 * to a listener that counts next-page requests in loads and end-of-book signals in ends. Scrolling
 * to row 29 and laying out again brings the last row into view. The first test expects a load
 * there; the second sets the item limit to the row count and expects end of book instead.
 */
package com.dravano.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * ListPager asks for the next page only once the last row is in view, and signals end of book
 * instead once the list holds the item limit; the footer row does not count as an item.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagerTest {

    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Per-test counters; each test runs on a new instance, so both start at zero.
     */
    private int loads;
    private int ends;

    private final ListPager.PagingListener listener = new ListPager.PagingListener() {
        @Override
        public void onLoadNextPage() {
            loads++;
        }

        @Override
        public void onEndOfBook() {
            ends++;
        }
    };

    /**
     * Rows are fixed-height TextViews whose item id is the integer value itself, so ids 0 to 29
     * are unique.
     */
    static class RowsAdapter extends DravaNoBasePagingRecyclerAdapter<Integer> {
        RowsAdapter(Activity activity, List<Integer> rows) {
            super(activity, rows);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // The empty body is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((TextView) viewHolder.itemView).setText("row " + getItem(position));
        }

        @Override
        public long onGetItemId(int position) {
            return getItem(position);
        }

        @Override
        public long getItemId(Integer item) {
            return item;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add(i);
        }
        recyclerView.setAdapter(new RowsAdapter(activity, rows));
    }

    /**
     * The view is never attached to a window, so children are placed only when the test calls
     * this, after setup and after each scroll.
     */
    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    @Test
    public void nextPageIsAskedForOnlyAtTheEndOfTheList() {
        new ListPager.Builder().setRecyclerView(recyclerView).setPagingListener(listener).create();

        layout();
        // 800 pixels of 100-pixel rows show rows 0 to 7, so the last row is out of view and no
        // page is requested.
        assertEquals(0, loads);

        // The scroll takes effect on the next layout.
        recyclerView.scrollToPosition(29);
        layout();
        // Only that a load was requested is checked, not how many times.
        assertTrue(loads > 0);
        assertEquals(0, ends);
    }

    @Test
    public void itemLimitEndsTheBookInsteadOfLoading() {
        // The limit of 30 equals the rows held, so reaching row 29 reports end of book once and
        // requests no page.
        new ListPager.Builder().setRecyclerView(recyclerView).setPagingListener(listener)
                .setMaxItems(30).create();

        layout();
        recyclerView.scrollToPosition(29);
        layout();
        assertEquals(1, ends);
        assertEquals(0, loads);
    }
}
