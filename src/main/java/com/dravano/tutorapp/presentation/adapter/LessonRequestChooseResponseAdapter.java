/*
 * Lists decline options as tappable rows; tapping a row toggles it as the one selected option and
 * notifies the listener. The selection is kept as an index, and getItemViewType marks that row as
 * TYPE_SELECTED, so the highlight is applied when a holder of that type is created rather than on
 * bind. setSelection calls notifyDataSetChanged so that rows are requested again with their new
 * types, and getSelection reads the option back from the index.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.tutorapp.R;

import java.util.List;

public class LessonRequestChooseResponseAdapter extends RecyclerView.Adapter<LessonRequestChooseResponseAdapter.ResponseItemViewHolder> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_SELECTED = 2;
    private Context context;
    private LayoutInflater inflater;
    private List<ThreadDeclineOption> items;
    private OnResponseSelected onResponseSelected;
    private int selected = RecyclerView.NO_POSITION;

    public LessonRequestChooseResponseAdapter(Context context, List<ThreadDeclineOption> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // Without stable ids, notifyDataSetChanged rebinds rows by position.
        setHasStableIds(false);
    }

    @Override
    public void onBindViewHolder(ResponseItemViewHolder holder, int position) {
        ThreadDeclineOption item = getItem(position);
        holder.responseText.setText(item.getText());
        // assign click listener
        holder.responseRow.setOnClickListener(new ResponseClickListener(position));
    }

    @Override
    public ResponseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Highlight colors are set only when the holder is created; RecyclerView pools holders per
        // view type, so a highlighted holder is reused only for the selected row.
        if (viewType == TYPE_SELECTED) {
            ResponseItemViewHolder holder = new ResponseItemViewHolder(getInflater().inflate(R.layout.row_lesson_request_response_item, parent, false));
            hightlightRow(holder);
            return holder;
        } else {
            return new ResponseItemViewHolder(getInflater().inflate(R.layout.row_lesson_request_response_item, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isSelected(position)) {
            return TYPE_SELECTED;
        }
        return TYPE_NORMAL;
    }

    private Context getContext() {
        return context;
    }

    private ThreadDeclineOption getItem(int position) {
        return items.get(position);
    }

    private LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Returns the current selected item.
     *
     * @return ThreadDeclineOption if available otherwise null.
     */
    public ThreadDeclineOption getSelection() {
        ThreadDeclineOption selection = null;
        // Returns null when nothing is selected or the list is null or empty.
        if (selected != RecyclerView.NO_POSITION && items != null && !items.isEmpty()) {
            selection = items.get(selected);
        }
        return selection;
    }

    private void setSelection(int pos) {
        // Tapping the selected row again clears the selection; for example, with row 2 selected,
        // tapping 2 gives NO_POSITION and tapping 3 moves the selection to 3.
        if (isSelected(pos)) { //unselect current because we selected the same one twice.
            this.selected = RecyclerView.NO_POSITION;
        } else {
            this.selected = pos;
        }
        notifyDataSetChanged();
    }

    private boolean isSelected(int pos) {
        return selected != RecyclerView.NO_POSITION && selected == pos;
    }

    /**
     * Once a row is selected, we change their background to a selected color and their text color.
     */
    private void hightlightRow(ResponseItemViewHolder holder) {
        holder.responseRow.setBackgroundColor(getContext().getResources().getColor(R.color.primary_dark));
        holder.responseText.setTextColor(getContext().getResources().getColor(android.R.color.white));
    }

    public void addListener(OnResponseSelected listener) {
        this.onResponseSelected = listener;
    }

    public void removeListener() {
        this.onResponseSelected = null;
    }

    class ResponseItemViewHolder extends RecyclerView.ViewHolder {
        View responseRow;
        TextView responseText;

        ResponseItemViewHolder(View itemView) {
            super(itemView);
            responseRow = itemView.findViewById(R.id.response_row);
            responseText = (TextView)itemView.findViewById(R.id.response_text);
        }
    }

    private class ResponseClickListener implements View.OnClickListener {
        private int position;

        ResponseClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // The selection is updated before the listener runs, and the listener is called even
            // when the tap deselected the row, with that row's option.
            setSelection(position);
            if (onResponseSelected != null) {
                ThreadDeclineOption item = getItem(position);
                onResponseSelected.onSelected(item);
            }
        }
    }

    public interface OnResponseSelected {
        void onSelected(ThreadDeclineOption response);
    }
}
