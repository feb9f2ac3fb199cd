/*
 * Provides a fixed recycler row that invites the tutor to look for jobs. It is built from the same
 * three pieces as the other request items: an inflater for the layout, a view-holder constructor
 * that finds the button, and the item that binds the button's click. The click opens the jobs
 * screen through an implicit JOBS action and then records the click through the analytics object.
 */
package com.dravano.tutorapp.presentation.requests.item;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.squareup.otto.Bus;
import com.dravano.recycler.Item;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

public class LookingForJobsItem implements Item<LookingForJobsItem.LookingForJobsItemViewHolder> {

    private Bus bus;
    private TutorAnalytics analytics;

    public LookingForJobsItem(Bus bus, TutorAnalytics analytics) {
        this.bus = bus;
        this.analytics = analytics;
    }

    @Override
    public void populateView(LookingForJobsItem.LookingForJobsItemViewHolder viewHolder) {
        viewHolder.viewJobs.setOnClickListener(onViewJobsClickListener);
    }

    @Override
    public long getId() {
        // The id is the constant 1 because this row carries no data to derive one from.
        return 1;
    }

    @Override
    public int getViewType() {
        return R.id.request_type_looking_for_jobs;
    }

    private final View.OnClickListener onViewJobsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starting by action string rather than by class lets whichever activity declares that
            // action handle it. The analytics call runs only after startActivity returns without
            // throwing.
            view.getContext().startActivity(new Intent("com.dravano.tutorapp.intent.action.JOBS"));
            analytics.trackClickedWorkflowFindJobs();
        }
    };

    public static class LookingForJobsItemViewHolder extends Item.ItemViewHolder {

        /**
         * Package-visible and set once in the constructor from the inflated layout.
         */
        Button viewJobs;

        public LookingForJobsItemViewHolder(View itemView) {
            super(itemView);
            viewJobs = (Button) itemView.findViewById(R.id.view_jobs);
        }
    }

    public static class LookingForJobsItemViewHolderConstructor implements ItemViewHolderConstructor<LookingForJobsItemViewHolder> {

        @Override
        public LookingForJobsItemViewHolder createViewHolder(View view) {
            return new LookingForJobsItemViewHolder(view);
        }
    }

    public static class LookingForJobsItemInflater implements ItemInflater {

        LayoutInflater layoutInflater;

        public LookingForJobsItemInflater(LayoutInflater layoutInflater) {
            this.layoutInflater = layoutInflater;
        }

        @Override
        public View inflateView(ViewGroup parent) {
            // Inflated without attaching; the recycler adds the view to the parent itself.
            return layoutInflater.inflate(R.layout.view_request_looking_for_jobs, parent, false);
        }
    }
}
