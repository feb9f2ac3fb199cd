/*
 * Shows two fixed rows: a header, then a row holding a nested RecyclerView that lists jobs. The
 * job list is a JobsAdapter owned by this adapter; binding the second row attaches it to the
 * nested list. Adding jobs, clearing them and setting online users are passed straight to that
 * inner adapter, which does the sorting and row binding.
 */
package com.dravano.messaging.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.messaging.R;
import com.dravano.messaging.model.ConversationThreadData;

import java.util.List;

public class JobsSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View types: the header takes position 0 and the nested list takes every other position.
     */
    static final int TYPE_HEADER = 1;
    static final int TYPE_LIST = 2;

    private final long userId;
    /**
     * Created once in the constructor and reused, so the job data outlives the nested list's
     * rebinding.
     */
    private final JobsAdapter adapter;

    public JobsSectionAdapter(Context context, long userId) {
        this.userId = userId;
        this.adapter = new JobsAdapter(context, userId);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View v = inflater.inflate(R.layout.wm_view_jobs_header, parent, false);
            return new JobsSectionAdapter.HeaderViewHolder(v);
        }
        else {
            // The list row inflates the same layout as the header, and ListViewHolder expects a
            // RecyclerView with id list inside it.
            View v = inflater.inflate(R.layout.wm_view_jobs_header, parent, false);
            return new JobsSectionAdapter.ListViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == TYPE_HEADER) {
            JobsSectionAdapter.HeaderViewHolder headerHolder = (JobsSectionAdapter.HeaderViewHolder) holder;

        } else {
            JobsSectionAdapter.ListViewHolder listViewHolder = (JobsSectionAdapter.ListViewHolder) holder;
            // The inner adapter is set again on every bind of the list row; the job data itself
            // stays in the adapter.
            listViewHolder.list.setAdapter(adapter);
        }
    }

    public void setOnlineUsers(List<Long> onlineUserIds) {
        adapter.setOnlineUsers(onlineUserIds);
    }

    public void addJobs(ConversationThreadData data) {
        adapter.add(data);
    }

    public void clear() {
        adapter.clear();
    }

    @Override
    public int getItemCount() {
        // Always two rows, one header and one list, however many jobs the inner adapter holds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_LIST;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        HeaderViewHolder(View view) {
            super(view);
            textView = (TextView)view.findViewById(R.id.label);
        }
    }

    static class ListViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView list;

        ListViewHolder(View view) {
            super(view);
            list = (RecyclerView) view.findViewById(R.id.list);
        }
    }
}
