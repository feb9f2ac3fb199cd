/*
 * Shows a paged list of jobs, one JobListingRow per TutorViewOfJob, with footer callbacks passed
 * to the base adapter. Item ids come from the nested job's id. Each bind attaches a click listener
 * that forwards the item at the bound position to the single OnJobSelected listener.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;
import com.dravano.tutorapp.presentation.view.JobListingRow;

import java.util.Collection;
import java.util.LinkedList;

public class JobsAdapter extends DravaNoBasePagingRecyclerAdapter<TutorViewOfJob> {

    private OnJobSelected onJobSelected;

    public JobsAdapter(Context context, FooterCallbacks callbacks) {
        this(context, new LinkedList<TutorViewOfJob>(), callbacks);
    }

    public JobsAdapter(Context context, Collection<? extends TutorViewOfJob> items, FooterCallbacks callbacks) {
        super(context, items, callbacks);
    }

    @Override
    public long onGetItemId(int position) {
        // The id is the job's own id, so two views of the same job share one id.
        return getItem(position).getJob().getId();
    }

    @Override
    public long getItemId(TutorViewOfJob item) {
        return item.getJob().getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        JobListingRow row = new JobListingRow(getContext());
        // Rows are made clickable so the listener attached on bind receives taps.
        row.setClickable(true);

        return new JobViewHolder(row);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TutorViewOfJob item = getItem(position);
        JobViewHolder itemHolder = (JobViewHolder)holder;
        itemHolder.row.setJob(item);
        // A new listener is attached on every bind, so a recycled row reports its newest position.
        itemHolder.row.setOnClickListener(new JobClickListener(position));
    }

    public void addListener(OnJobSelected listener) {
        this.onJobSelected = listener;
    }

    public void removeListener() {
        this.onJobSelected = null;
    }

    public class JobViewHolder extends RecyclerView.ViewHolder {
        public JobListingRow row;

        public JobViewHolder(JobListingRow row) {
            super(row);
            this.row = row;
        }
    }

    private class JobClickListener implements View.OnClickListener {
        private int position;

        public JobClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A click with no listener registered does nothing.
            if (onJobSelected != null) {
                TutorViewOfJob tutorViewOfJob = getItem(position);
                onJobSelected.onSelected(tutorViewOfJob);
            }
        }
    }

    public interface OnJobSelected {
        void onSelected(TutorViewOfJob job);
    }
}
