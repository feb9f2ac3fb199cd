package com.dravano.recycler;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The list adapter of the jobs, lessons and students lists: rows are kept by id (a known id is
 * replaced in place), inserting shifts the id positions, and the footer row follows the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingAdapterTest {

    static class NamesAdapter extends DravaNoBasePagingRecyclerAdapter<String> {
        NamesAdapter() {
            super(RuntimeEnvironment.getApplication(), Collections.<String>emptyList());
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        }

        @Override
        public long onGetItemId(int position) {
            return getItemId(getItem(position));
        }

        // The id is the first letter, so "anna" and "alex" are the same row.
        @Override
        public long getItemId(String item) {
            return item.charAt(0);
        }

        void insert(int index, String item) {
            insertAt(index, item);
        }
    }

    @Test
    public void rowsAreReplacedByIdAndInsertShiftsPositions() {
        NamesAdapter adapter = new NamesAdapter();
        adapter.addAll(Arrays.asList("anna", "ben", "alex"));
        assertEquals(Arrays.asList("alex", "ben"), adapter.getItems());
        assertEquals(3, adapter.getItemCount()); // two rows and the footer
        assertEquals(DravaNoBasePagingRecyclerAdapter.TYPE_FOOTER, adapter.getItemViewType(2));

        adapter.insert(0, "cleo");
        assertEquals(Arrays.asList("cleo", "alex", "ben"), adapter.getItems());
        assertEquals(2, adapter.getItemPosition('b'));
        assertEquals("ben", adapter.getItemById((long) 'b'));
    }
}
