/*
 * Shows a short preview of matching jobs on the dashboard by asking a JobsViewModel, shared with
 * the host activity, for the first few jobs. It switches between loading, empty and content views
 * as results arrive. onCreate must fetch the view model before loading, because loadJobs calls
 * jobsViewModel. The views are only found later, in onViewCreated. Tapping a row opens the apply
 * screen for that job, and the more button opens the full jobs screen; both also log an analytics
 * event.
 */
package com.dravano.tutorapp.presentation.home.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.tutor.model.JobSort;
import com.dravano.api.tutor.model.JobsResponse;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.model.JobsFilter;
import com.dravano.tutorapp.application.viewmodel.JobsViewModel;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.presentation.view.JobListingRow;
import com.dravano.tutorapp.presentation.view.NoScrollListView;

import java.util.LinkedList;

public class DashboardJobsFragment extends AutoRefreshBaseFragment {

    /**
     * Passed to getJobs as the page size with offset 0, so the card holds at most the first three
     * jobs in the default sort.
     */
    private static final int JOBS_DISPLAY_LIMIT = 3;

    private View loadingView;
    private View emptyView;
    private View contentView;
    private NoScrollListView list;

    private JobsAdapter adapter;
    private JobsViewModel jobsViewModel;
    /**
     * Kept so the earlier request's observers can be removed before a new request replaces it.
     */
    private LiveData<JobsResponse> jobsResponseLiveData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new JobsAdapter(getActivity());

        // Order matters: getJobsState assigns jobsViewModel, which loadJobs then uses.
        getJobsState();
        loadJobs();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_jobs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.loading);
        emptyView = view.findViewById(R.id.empty);
        contentView = view.findViewById(R.id.content);
        list = view.findViewById(R.id.job_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(onJobClick);
        Button more = view.findViewById(R.id.more);
        more.setOnClickListener(onMoreClick);

        // The loading view starts visible. It is hidden by the first Loaded state or the first
        // jobs response.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * On each auto refresh the view model's jobs data is reset, a new request is made and the
     * refresh time is recorded.
     */
    @Override
    public void onAutoRefresh() {
        super.onAutoRefresh();

        jobsViewModel.setJobsData(null);
        loadJobs();
        updateLastRefresh();
    }

    private void getJobsState() {
        if (getActivity() != null) {
            // Scoped to the activity, so other fragments of the same activity get the same view
            // model instance.
            jobsViewModel = ViewModelProviders.of(getActivity()).get(JobsViewModel.class);
        }

        // Observed with this fragment as lifecycle owner. loadingView is null-checked because a
        // state can arrive before onViewCreated has set it.
        jobsViewModel.getState().observe(this, state -> {
            if (state == null) {
                return;
            }

            switch (state) {
                case Loaded:
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
            }
        });
    }

    private void loadJobs() {
        // The default radius applies only when there is no current tutor; a present tutor supplies
        // its own radius.
        int radius = Tutor.getDefaultTravelRadius();

        if (getUserManager().getCurrentTutor() != null) {
            radius = Tutor.getTravelRadius(getUserManager().getCurrentTutor());
        }

        // When no user is logged in, nothing is requested and the loading view stays up.
        if (getUserManager().isLoggedIn()) {
            // Dropping observers from the earlier LiveData keeps a late response to an old request
            // from overwriting newer results.
            if (jobsResponseLiveData != null) {
                jobsResponseLiveData.removeObservers(this);
            }
            jobsResponseLiveData = jobsViewModel.getJobs(
                    getUserManager().getCurrentUserId(),
                    radius,
                    JOBS_DISPLAY_LIMIT,
                    0,
                    JobSort.getDefault(),
                    JobsFilter.getDefault(getUserManager().getCurrentTutor()),
                    false);

            jobsResponseLiveData.observe(this, jobsResponse -> {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                // A missing response, total or listing list all count as empty. The adapter is
                // cleared so rows from an earlier load do not linger.
                if (jobsResponse == null || jobsResponse.getTotalJobs() == null || jobsResponse.getJobListings() == null) {
                    adapter.clear();
                    emptyView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                } else {
                    adapter.clear();
                    adapter.addAll(jobsResponse.getJobListings());

                    // A present but zero-length listing also shows the empty view.
                    if (adapter.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The clicked position is used directly as the adapter index, and the job's id travels to the
     * apply screen as an intent extra.
     */
    private final AdapterView.OnItemClickListener onJobClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            TutorViewOfJob job = adapter.getItem(i);

            final Intent intent = new Intent("com.dravano.tutorapp.intent.action.APPLY_TO_JOB");
            intent.putExtra("com.dravano.tutorapp.extra.JOB_ID", job.getJob().getId());

            startActivity(intent);
            getAnalytics().trackDashboardJobsRowClicked(job.getJob().getId());
        }
    };

    private final View.OnClickListener onMoreClick = view -> {
        startActivity(new Intent("com.dravano.tutorapp.intent.action.JOBS"));
        getAnalytics().trackDashboardJobsMoreClicked();
    };

    /**
     * Resource id 0 is given to the superclass because getView builds rows itself. A recycled
     * convertView is cast to JobListingRow and refilled with the job at that position.
     */
    private static class JobsAdapter extends ArrayAdapter<TutorViewOfJob> {
        public JobsAdapter(Context context) {
            super(context, 0, new LinkedList<>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TutorViewOfJob job = getItem(position);

            JobListingRow jobListingRow;

            if (convertView == null) {
                jobListingRow = new JobListingRow(getContext());
            } else {
                jobListingRow = (JobListingRow) convertView;
            }

            jobListingRow.setJob(job);

            return jobListingRow;
        }
    }
}
