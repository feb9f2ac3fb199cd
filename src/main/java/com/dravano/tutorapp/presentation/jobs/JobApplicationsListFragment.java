/*
 * Shows the current user's job applications in a paged, pull-to-refresh list backed by the
 * activity-scoped JobApplicationsViewModel. onRefresh clears the adapter, attaches a state
 * observer, requests the first page at offset 0, and then attaches a paging observer. ListPager
 * calls onLoadNextPage as the user scrolls, and each response is appended to the adapter and
 * inserted into the Database, whose two job-application DAOs are emptied in onDestroy. The sort
 * order comes from preferences or saved state, and changes arrive as bus events that trigger a
 * refresh; bus events are handled only between onResume and onPause. Saved state travels through
 * SavedInstanceFragment, and the framework bundle is emptied before it is stored.
 */
package com.dravano.tutorapp.presentation.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.dravano.api.tutor.model.JobApplicationSort;
import com.dravano.api.tutor.model.JobApplicationsResponse;
import com.dravano.recycler.EmptyRecyclerViewMonitor;
import com.dravano.recycler.ListPager;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.annotations.NeedsShortDate;
import com.dravano.tutorapp.application.annotations.NeedsShortDateWithYear;
import com.dravano.tutorapp.application.bus.events.AppliedToJobEvent;
import com.dravano.tutorapp.application.bus.events.JobApplicationSortChangeEvent;
import com.dravano.tutorapp.application.viewmodel.JobApplicationsViewModel;
import com.dravano.tutorapp.db.Database;
import com.dravano.tutorapp.db.model.JobApplications;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.presentation.adapter.JobApplicationsAdapter;
import com.dravano.tutorapp.presentation.view.RecyclerListDividerDecoration;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class JobApplicationsListFragment extends AutoRefreshBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ListPager.PagingListener {
    /**
     * Also passed to SavedInstanceFragment.getInstance, so that saving and restoring reach the
     * same stored bundle.
     */
    public static final String FRAGMENT_TAG = "job_application_list_fragment";
    private static final String OUT_JOBS_APPLICATIONS = "jobs_applications";
    private static final String OUT_SORT = "sort";
    private RecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private View emptyStateViewNoInternetConnection;
    private EmptyRecyclerViewMonitor emptyRecyclerViewMonitor;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of applications requested per page, read from R.integer.default_page_size in
     * onCreate; it stays 0 if no activity is attached at that moment.
     */
    private int pageSize;
    @Inject
    @NeedsShortDate
    DateFormat dateFormat;
    @Inject
    @NeedsShortDateWithYear
    DateFormat dateYearFormat;
    @Inject
    @NeedsDistance
    NumberFormat distanceFormat;
    @Inject
    Database database;
    private ListPager listPager;
    private JobApplications jobApplications;
    private JobApplicationsViewModel jobApplicationsViewModel;
    /**
     * Reassigned by every loadJobApplications call; onLoadNextPage reads its current value, so it
     * must be assigned before ListPager can trigger paging.
     */
    private LiveData<JobApplicationsResponse> jobApplicationsResponseLiveData;
    private List<JobApplications> selectedJobApplications = new ArrayList<>();
    /**
     * Sent with every page request, saved in onSaveInstanceState, and written to preferences when
     * the user picks a new order.
     */
    private JobApplicationSort sort;
    private JobApplicationsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle passed in by the framework is replaced with whatever SavedInstanceFragment
        // holds, because onSaveInstanceState clears the framework copy before handing it on.
        if (getFragmentManager() != null) {
            savedInstanceState = SavedInstanceFragment
                    .getInstance(getFragmentManager(), FRAGMENT_TAG).popData();
        }

        // Must come before the lines below, which already use injected base-class services such as
        // preferences and analytics.
        AppComponent.Injector.getComponent().inject(this);
        // A retained instance keeps its adapter, view model reference and sort across
        // configuration changes, so onDestroy runs only when the host is finally destroyed.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            pageSize = getActivity().getResources().getInteger(R.integer.default_page_size);
        }


        // On first creation the sort comes from the saved preference id; on re-creation it comes
        // from the restored bundle.
        if (savedInstanceState == null) {
            sort = JobApplicationSort.getSort(getPreferences().getJobApplicationsSortSelection());
        } else {
            sort = (JobApplicationSort) savedInstanceState.getSerializable(OUT_SORT);
        }
        getAnalytics().viewedJobApplications();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_applications_list, container, false);
        recyclerView = view.findViewById(R.id.job_applications_list);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);
        loadingView = view.findViewById(R.id.loading_container);
        emptyView = view.findViewById(R.id.empty);
        emptyStateViewNoInternetConnection = view.findViewById(R.id.empty_state_no_internet);
        final Button retryButton = emptyStateViewNoInternetConnection.findViewById(
                R.id.retry_button);
        retryButton.setOnClickListener(onRetryButtonClicked);

        // The spinner's end offset is set to the theme's action bar height, so the refresh
        // indicator settles below the bar instead of under it.
        TypedValue typedValue = new TypedValue();
        if (getActivity() != null) {
            getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        }
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                                                 getResources().getDimensionPixelSize(typedValue.resourceId));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // As in onCreate, the state comes from SavedInstanceFragment; its presence decides whether
        // the adapter is seeded with saved items, and it is also what super receives.
        if (getFragmentManager() != null) {
            savedInstanceState = SavedInstanceFragment
                    .getInstance(getFragmentManager(), FRAGMENT_TAG).popData();
        }
        // ListPager watches the RecyclerView and calls onLoadNextPage or onEndOfBook on this
        // fragment; the trigger offset comes from R.integer.default_page_load_offset.
        listPager = new ListPager.Builder()
                .setRecyclerView(recyclerView)
                .setPagingListener(this)
                .setPagingOffsetTrigger(
                        getActivity().getResources().getInteger(R.integer.default_page_load_offset))
                .create();
        // Without saved state the adapter starts empty. Otherwise it is seeded with the items
        // stored under OUT_JOBS_APPLICATIONS, together with the current time.
        if (savedInstanceState == null) {
            adapter = new JobApplicationsAdapter(getActivity(), dateFormat, dateYearFormat,
                                                 distanceFormat);
        } else {
            adapter = new JobApplicationsAdapter(getActivity(),
                                                 (Collection) savedInstanceState.getSerializable(OUT_JOBS_APPLICATIONS), dateFormat,
                                                 dateYearFormat, distanceFormat, new Date());
            sort = (JobApplicationSort) savedInstanceState.getSerializable(OUT_SORT);
        }
        recyclerView.addItemDecoration(
                new RecyclerListDividerDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built after the adapter is attached, because the monitor needs the adapter and the
        // empty, loading and content views to switch between them when setLoading is called.
        emptyRecyclerViewMonitor = new EmptyRecyclerViewMonitor.Builder()
                .setEmptyView(emptyView)
                .setLoadingView(loadingView)
                .setContentView(recyclerView)
                .setAdapter(adapter)
                .create();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(OUT_SORT, sort);
        // adapter.getItems() must return a Serializable collection, or this cast throws.
        outState.putSerializable(OUT_JOBS_APPLICATIONS, (Serializable) adapter.getItems());

        // A clone is pushed, because the clear below would otherwise empty the very bundle being
        // stored. Bundle.clone makes a separate shallow copy.
        if (getFragmentManager() != null) {
            SavedInstanceFragment.getInstance(getFragmentManager(), FRAGMENT_TAG)
                    .pushData((Bundle) outState.clone());
        }

        // Clearing leaves the item list only in the SavedInstanceFragment copy, not in the bundle
        // the system persists.
        outState.clear();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the shared view model is still loading from an earlier instance, the spinner is shown
        // at once. onRefresh then restarts loading in any case.
        if (jobApplicationsViewModel != null && jobApplicationsViewModel.getState().getValue() != null &&
                jobApplicationsViewModel.getState().getValue().equals(JobApplicationsViewModel.State.Loading)) {
            setLoading(true);
        }
        onRefresh();
        // The bus subscriber and the selection listener are added here and removed in onPause, so
        // clicks and events are handled only while the fragment is resumed.
        getBus().register(eventBus);
        adapter.addListener(onJobApplicationSelected);
    }

    @Override
    public void onPause() {
        adapter.removeListener();
        getBus().unregister(eventBus);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Rows inserted by loadJobApplications are discarded with the fragment. Because the
        // instance is retained, this does not happen on rotation.
        database.jobApplicationsItemsDao().deleteAll();
        database.jobApplicationsDao().deleteAll();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_job_applications, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_job_application_sort) {
            // The popup anchors to the action item's view in the activity and receives the current
            // sort, so that entry is shown checked.
            View view = getActivity().findViewById(R.id.action_job_application_sort);
            JobApplicationsSortPopupMenu popupMenu = new JobApplicationsSortPopupMenu(getActivity(),
                                                                                      view, sort);
            popupMenu.show();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public JobApplicationsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onEndOfBook() {
        adapter.setEnd(true);
    }

    @Override
    public void onLoadNextPage() {
        // A next page is requested only when the total exceeds one page, and only then is paging
        // suspended until a later setLoading(false).
        if (jobApplicationsResponseLiveData.getValue() != null &&
                jobApplicationsResponseLiveData.getValue().getTotalResultsCount() > pageSize) {
            // The adapter's current item count serves as the offset. For example, with pageSize
            // 20, a total of 45 and 20 loaded items, the next page starts at offset 20.
            jobApplicationsViewModel.getJobApplicationsNextPage(getUserManager().getCurrentUserId(), pageSize, jobApplicationsResponseLiveData.getValue().getTotalResultsCount(), sort, adapter.getItemCount());
            emptyRecyclerViewMonitor.setLoading(true);
            listPager.setSkipPaging(true);
        }
    }

    @Override
    public void onAutoRefresh() {
        super.onAutoRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // With a connection, the list restarts from offset 0: the adapter and its end flag are
        // reset, and setLoading(true) shows the spinner and suspends paging. Without a connection,
        // only the no-connection view is shown and the existing data is left alone.
        if (hasInternetConnection()) {
            emptyStateViewNoInternetConnection.setVisibility(View.GONE);
            adapter.clear();
            adapter.setEnd(false);
            setLoading(true);
            updateLastRefresh();
            if (jobApplicationsViewModel != null) {
                // The previous response held by the view model is cleared before new observers are
                // attached. In this branch, the state observer is attached only after the data is
                // cleared.
                jobApplicationsViewModel.setJobApplicationsData(null);
                getJobApplicationsState();
            } else {
                getJobApplicationsState();
                // The view model is the activity's: a new instance of this tab finds its old response.
                jobApplicationsViewModel.setJobApplicationsData(null);
            }
            // The order is: state observer first, then the first-page request, then the paging
            // observer.
            loadJobApplications();
            getJobApplicationsPaging();
        } else {
            updateDisplayIfNotHavingInternetConnection();
        }
    }

    /**
     * One switch drives the loading view, the refresh spinner and ListPager's skip flag, so no
     * next page is requested while a load is in progress.
     */
    private void setLoading(boolean isLoading) {
        emptyRecyclerViewMonitor.setLoading(isLoading);
        swipeRefreshLayout.setRefreshing(isLoading);
        listPager.setSkipPaging(isLoading);
    }

    /**
     * The view model is fetched from the activity's ViewModelProviders. If no activity is
     * attached, the previous instance is reused. Old observers owned by this fragment are removed
     * first, so repeated refreshes do not stack callbacks. Loading maps to setLoading(true);
     * Loaded and Error both map to setLoading(false).
     */
    private void getJobApplicationsState() {
        if (getActivity() != null) {
            jobApplicationsViewModel = ViewModelProviders.of(getActivity()).get(JobApplicationsViewModel.class);
        }
        jobApplicationsViewModel.getState().removeObservers(this);
        jobApplicationsViewModel.getState().observe(this, state -> {
            if (state == null) {
                return;
            }
            switch (state) {
                case Loading:
                    setLoading(true);
                    break;
                case Loaded:
                    setLoading(false);
                    break;
                case Error:
                    setLoading(false);
                    break;
                default:
                    break;
            }
        });
    }

    protected void loadJobApplications() {
        // Offset 0 requests the first page; each call observes the LiveData that
        // getJobApplications returns for the current sort.
        jobApplicationsResponseLiveData = jobApplicationsViewModel.getJobApplications(getUserManager().getCurrentUserId(), pageSize, 0, sort);
        jobApplicationsResponseLiveData.observe(this, response -> {
            // A null response is only logged; the loading state is left as it is.
            if (response == null) {
                Timber.d("We appear to be done paging");
                return;
            }
            if (jobApplicationsResponseLiveData.getValue() != null) {
                adapter.addAll(jobApplicationsResponseLiveData.getValue().getJobs());
                // Paging is More while adapter.getItemCount() - 1 is below the total. For example,
                // with a total of 45, a count of 21 gives 20 < 45, so More; a count of 46 gives 45
                // < 45, which is false, so Done.
                updateJobApplicationsPaging(adapter.getItemCount() - 1 < jobApplicationsResponseLiveData.getValue().getTotalResultsCount() ? JobApplicationsViewModel.Paging.More : JobApplicationsViewModel.Paging.Done);
                // Each response's jobs are wrapped in a new JobApplications and inserted, so the
                // field always holds the latest page only.
                jobApplications = new JobApplications(jobApplicationsResponseLiveData.getValue().getJobs());
                database.jobApplicationsDao().insertAll(jobApplications);
            }
            setLoading(false);
        });
    }

    private void getJobApplicationsPaging() {
        if (getActivity() != null) {
            // Paging is observed with the fragment as lifecycle owner, as responses are.
            jobApplicationsViewModel.getPaging().removeObservers(this);
            jobApplicationsViewModel.getPaging().observe(this, paging -> updateJobApplicationsPaging(paging));
        }
    }

    /**
     * More shows the footer's loading state and clears the end flag; Done marks the end through
     * onEndOfBook; null is ignored.
     */
    private void updateJobApplicationsPaging(@Nullable JobApplicationsViewModel.Paging paging) {
        if (paging == null) {
            return;
        }
        switch (paging) {
            case More:
                adapter.getFooterCallbacks().onLoading();
                adapter.setEnd(false);
                break;
            case Done:
                onEndOfBook();
                break;
            default:
                break;
        }
    }

    /**
     * This is the retry path. Unlike onRefresh, it does not clear the adapter or the view model's
     * data before reloading.
     */
    private void checkInternetConnectionAndUpdateDisplayAndData() {
        if (!hasInternetConnection()) {
            updateDisplayIfNotHavingInternetConnection();
        } else {
            updateDisplayAndDataIfHavingInternetConnection();
        }
    }

    /**
     * A missing connectivity manager counts as offline.
     */
    private boolean hasInternetConnection() {
        return getConnectivityManager() != null && getConnectivityManager().isConnected(true);
    }

    /**
     * Hides the list, empty and loading views and stops the spinner; ListPager's skip flag is not
     * touched.
     */
    private void updateDisplayIfNotHavingInternetConnection() {
        emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void updateDisplayAndDataIfHavingInternetConnection() {
        emptyStateViewNoInternetConnection.setVisibility(View.GONE);
        getJobApplicationsState();
        loadJobApplications();
        getJobApplicationsPaging();
    }

    private final Object eventBus = new Object() {
        @Subscribe
        public void jobSortChangeEventAvailable(JobApplicationSortChangeEvent event) {
            JobApplicationSort newSortChange = event.getSort();
            // A refresh happens only on an actual change, and a null current sort counts as one.
            // For example, picking MostRecent while it is already active does nothing. The new id
            // is saved after the refresh starts.
            if (sort == null || !sort.equals(newSortChange)) {
                Timber.d("New Sort Selection! " + newSortChange);
                sort = newSortChange;
                onRefresh();
                getPreferences().saveJobApplicationsSortSelection(newSortChange.getId());
            }
        }

        // Applying to a job reloads the list from the first page.
        @Subscribe
        public void appliedToJobEvent(AppliedToJobEvent event) {
            //refresh
            onRefresh();
        }
    };

    /**
     * Builds an implicit intent carrying the application id. The activity is started only when the
     * view model exists, has a state, and that state is not LoadingJobApplications. The click is
     * tracked in analytics either way.
     */
    private JobApplicationsAdapter.OnJobApplicationSelected onJobApplicationSelected =
            jobApplication -> {
                final Intent intent =
                        new Intent("com.dravano.tutorapp.intent.action.JOB_APPLICATION_ID");
                intent.putExtra("com.dravano.tutorapp.extra.JOB_APPLICATION_ID", jobApplication.getId());

                if (jobApplicationsViewModel != null && jobApplicationsViewModel.getState().getValue() != null &&
                        !jobApplicationsViewModel.getState().getValue().equals(JobApplicationsViewModel.State.LoadingJobApplications)) {
                    startActivity(intent);
                }
                getAnalytics().trackJobApplicationClicked(jobApplication.getId());
            };

    /**
     * Rechecks connectivity and reloads only if online; otherwise it shows the no-connection view
     * again.
     */
    private final View.OnClickListener onRetryButtonClicked = view -> {
        checkInternetConnectionAndUpdateDisplayAndData();
    };
}
