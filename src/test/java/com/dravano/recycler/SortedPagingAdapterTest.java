/*
 * Builds a sorted adapter over Row values ordered by time and identified by id. It checks the id
 * order after a batch insert, a single insert, and a re-add of an existing id with a new time.
 * ids() walks every adapter position and joins the item ids, so each asserted string is the
 * displayed order. The callback's compare sets the order, areItemsTheSame decides replacement, and
 * areContentsTheSame decides whether a row changed.
 */
package com.dravano.recycler;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The sorted adapter the message and thread lists use: rows stay in the callback's order, and a
 * row whose id is already there is replaced where its new sort key puts it, never doubled.
 */
@RunWith(RobolectricTestRunner.class)
public class SortedPagingAdapterTest {

    /**
     * id is the identity used to find a row again; time is the sort key and the only content
     * compared.
     */
    static class Row {
        final long id;
        final long time;

        Row(long id, long time) {
            this.id = id;
            this.time = time;
        }
    }

    static class RowsAdapter extends DravaNoBaseSortedPagingRecyclerAdapterV2<Row> {
        RowsAdapter() {
            super(RuntimeEnvironment.getApplication());
            // The callback is built on this adapter, so the sorted list's changes are passed to it
            // as adapter notifications.
            init(Row.class, new SortedListAdapterCallback<Row>(this) {
                @Override
                public int compare(Row a, Row b) {
                    // Ascending time: smaller times come first.
                    return Long.compare(a.time, b.time);
                }

                @Override
                public boolean areContentsTheSame(Row a, Row b) {
                    return a.time == b.time;
                }

                @Override
                public boolean areItemsTheSame(Row a, Row b) {
                    // Equal ids mark the same row, which makes a re-add replace the old row
                    // instead of doubling it.
                    return a.id == b.id;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        }

        /**
         * Both id hooks return the row id, one as a number and one as text.
         */
        @Override
        public long onGetItemId(Row item) {
            return item.id;
        }

        @Override
        public String onGetMessageId(Row message) {
            return Long.toString(message.id);
        }

        /**
         * Joins the id at each position with single spaces.
         */
        String ids() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < getItemCount(); i++) {
                sb.append(getItemId(i)).append(' ');
            }
            return sb.toString().trim();
        }
    }

    @Test
    public void rowsAreInsertedInOrderAndReplacedById() {
        RowsAdapter adapter = new RowsAdapter();
        // Times 30, 10 and 20 sort to 10, 20, 30, which are rows 2, 3 and 1.
        adapter.addAll(Arrays.asList(new Row(1, 30), new Row(2, 10), new Row(3, 20)));
        assertEquals("2 3 1", adapter.ids());

        // Time 15 falls between 10 and 20, so row 4 lands right after row 2.
        adapter.add(new Row(4, 15));
        assertEquals("2 4 3 1", adapter.ids());

        // Row 2 changes its time: it moves to the end and is still there once.
        adapter.add(new Row(2, 40));
        // Times now read 15, 20, 30, 40, and there are four ids, not five, so the old row 2 is
        // gone.
        assertEquals("4 3 1 2", adapter.ids());
        // Looking row 2 up by id yields the new row with time 40.
        assertEquals(40, adapter.getItem(adapter.getPositionOfId(2)).time);
    }
}
