/*
 * Shows a paged, pull-to-refresh list of jobs for the current tutor, with a header that describes
 * the active subject and distance filter. Sort and filter come from preferences on first creation
 * and from the saved bundle after recreation. When the device is online, onRefresh clears the
 * adapter, resolves a JobsViewModel and loadJobs fetches page one at offset 0. ListPager then
 * calls onLoadNextPage near the list's end. Loading flags and the pager's skip switch are set when
 * a request starts and cleared only by the view model's state observer, so getJobsState must run
 * before loadJobs dereferences jobsViewModel.
 */
package com.dravano.tutorapp.presentation.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravano.api.tutor.model.JobSort;
import com.dravano.api.tutor.model.JobsResponse;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.recycler.EmptyRecyclerViewMonitor;
import com.dravano.recycler.ListPager;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.model.JobsFilter;
import com.dravano.tutorapp.application.viewmodel.JobsViewModel;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.presentation.adapter.JobsAdapter;
import com.dravano.tutorapp.presentation.view.RecyclerListDividerDecoration;

import java.io.Serializable;
import java.util.Collection;

import timber.log.Timber;

/**
 * presents a list of jobs that need tutors, filtered by subjects and travel distance
 */
public class JobsListFragment extends AutoRefreshBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ListPager.PagingListener {
    public static final String FRAGMENT_TAG = "jobs_list_fragment";

    /**
     * Result of the apply screen; RESULT_OK triggers a full reload in onActivityResult.
     */
    private static final int REQUEST_CODE_APPLY_TO_JOB = 101;
    /**
     * At or below this adapter count the end footer shows the linked "small list" text instead of
     * the decoration image.
     */
    private static final int JOBS_SMALL_LIST_LIMIT = 5;

    private RecyclerView recyclerView;
    private JobsAdapter adapter;
    private View loadingView;
    private View emptyStateViewNoInternetConnection;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListPager listPager;
    private JobsFilter filter;
    private JobSort sort;
    private EmptyRecyclerViewMonitor emptyRecyclerViewMonitor;

    /**
     * Result of the filter screen; on RESULT_OK, sort and filter are re-read from preferences.
     */
    private static final int REQUEST_JOBS_FILTER = 102;

    private static final String OUT_SORT = "sort";
    private static final String OUT_FILTER = "filter";
    private static final String OUT_JOBS = "jobs";
    private static final String OUT_ONLINE = "online";

    private TextView header;
    /**
     * Chooses the online header text and is passed to every jobs request.
     */
    private boolean online = false;
    /**
     * Read from resources in onCreate; it stays 0 if there was no activity then.
     */
    private int pageSize;

    /**
     * First-page response; onLoadNextPage reads totalJobs from its current value, so it must be
     * assigned by loadJobs before paging.
     */
    private LiveData<JobsResponse> jobsResponseLiveData;
    private JobsViewModel jobsViewModel;

    /**
     * Builds the apply intent, adding the job id only when the item carries a job.
     */
    private JobsAdapter.OnJobSelected onJobSelected = item -> {
        Intent intent = new Intent("com.dravano.tutorapp.intent.action.APPLY_TO_JOB");
        if (item != null && item.getJob() != null) {
            intent.putExtra("com.dravano.tutorapp.extra.JOB_ID", item.getJob().getId());
        }
        // Starts the apply screen only when the view model has a non-null state other than
        // LoadingJobs, so taps are ignored while jobs load. The analytics call below runs either
        // way.
        if (jobsViewModel != null
                && jobsViewModel.getState().getValue() != null
                && !jobsViewModel.getState().getValue().equals(JobsViewModel.State.LoadingJobs)) {
            startActivityForResult(intent, REQUEST_CODE_APPLY_TO_JOB);
        }
        if (item != null && item.getJob() != null) {
            getAnalytics().trackJobPostingClicked(item.getJob().getId());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A page-size resource keeps the page length the same for the first request and every
        // later page.
        if (getActivity() != null) pageSize = getActivity().getResources().getInteger(R.integer.default_page_size);
        // The first creation reads the stored choices. Recreation uses the bundle written by
        // onSaveInstanceState so a restored list matches its filter.
        if (savedInstanceState == null) {
            sort = JobSort.getSort(getPreferences().getJobSortSelection());
            filter = getPreferences().getJobFilterSelection(getUserManager().getCurrentTutor());
        } else {
            sort = (JobSort) savedInstanceState.getSerializable(OUT_SORT);
            filter = (JobsFilter) savedInstanceState.getSerializable(OUT_FILTER);
        }
        getAnalytics().viewedJobsPostings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_jobs_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.jobs_list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);
        loadingView = rootView.findViewById(R.id.loading_container);
        header = (TextView) rootView.findViewById(R.id.header);
        emptyStateViewNoInternetConnection = rootView.findViewById(R.id.empty_state_no_internet);
        Button retryButton = (Button) emptyStateViewNoInternetConnection.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(onRetryButtonClicked);
        emptyView = (TextView) rootView.findViewById(R.id.empty);
        // LinkMovementMethod makes links in the HTML empty-state string clickable; plain setText
        // would leave them inert.
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        Spanned support = Html.fromHtml(getString(R.string.jobs_list_empty));
        emptyView.setText(support);

        TypedValue typedValue = new TypedValue();
        if (getActivity() != null)
            getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        // Moves the refresh spinner's resting position down by the theme's action bar height,
        // resolved from the attribute into typedValue above.
        swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typedValue.resourceId));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The pager needs recyclerView, which onCreateView must already have set. The offset
        // trigger sets how early onLoadNextPage fires before the end.
        listPager = new ListPager.Builder()
                .setRecyclerView(recyclerView)
                .setPagingListener(this)
                .setPagingOffsetTrigger(getActivity().getResources().getInteger(R.integer.default_page_load_offset))
                .create();

        DravaNoBasePagingRecyclerAdapter.FooterCallbacks footerCallbacks = new JobsFooterCallbacks();
        // After recreation the adapter is seeded with the jobs saved under OUT_JOBS, so the list
        // reappears without waiting for the network.
        if (savedInstanceState == null) {
            adapter = new JobsAdapter(getActivity(), footerCallbacks);
        } else {
            adapter = new JobsAdapter(getActivity(), (Collection<TutorViewOfJob>) savedInstanceState.getSerializable(OUT_JOBS), footerCallbacks);
            sort = (JobSort) savedInstanceState.getSerializable(OUT_SORT);
        }
        recyclerView.addItemDecoration(new RecyclerListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        emptyRecyclerViewMonitor = new EmptyRecyclerViewMonitor.Builder()
                .setEmptyView(emptyView)
                .setLoadingView(loadingView)
                .setContentView(recyclerView)
                .setAdapter(adapter)
                .create();
        // When online, this creates the view model and observers and starts the first load.
        // Otherwise it shows the no-internet view.
        checkInternetConnectionAndUpdateDisplay();


        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable(OUT_SORT, sort);
        outState.putSerializable(OUT_FILTER, filter);
        // The cast throws ClassCastException at runtime unless the adapter's item collection is
        // Serializable.
        outState.putSerializable(OUT_JOBS, (Serializable) adapter.getItems());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view model that is still Loading on return keeps the spinner visible, because no new
        // state change would turn it on.
        if (jobsViewModel != null && jobsViewModel.getState().getValue() != null) {
            if (jobsViewModel.getState().getValue().equals(JobsViewModel.State.Loading)) {
                setLoading(true);
            }
        }
        // The tap listener is attached only while resumed; onPause removes it.
        adapter.addListener(onJobSelected);
        // Every resume reloads from page one, discarding pages already scrolled in.
        onRefresh();
        if (getPreferences().getAppliedJob()) {
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        adapter.removeListener();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_jobs, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_job_sort:
                Intent intentSort = new Intent("com.dravano.tutorapp.intent.action.JOBS_FILTER");
                intentSort.putExtra("com.dravano.tutorapp.extra.IS_ONLINE_JOB", false);
                // Opens the filter screen. Its choices come back through preferences, not the
                // result intent, and are read in onActivityResult.
                startActivityForResult(new Intent("com.dravano.tutorapp.intent.action.JOBS_FILTER"), REQUEST_JOBS_FILTER);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_APPLY_TO_JOB && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == REQUEST_JOBS_FILTER && resultCode == Activity.RESULT_OK) {
            getPreferences().getJobOnlineFilterSelection();
            JobSort newSort = JobSort.getSort(getPreferences().getJobSortSelection());
            JobsFilter newFilter = getPreferences().getJobFilterSelection(getUserManager().getCurrentTutor());
            // Reloads only when sort or filter actually differ. Leaving the filter screen
            // unchanged keeps the loaded pages.
            if (!sort.equals(newSort) || !filter.equals(newFilter)) {
                Timber.d("something changed, reloading");
                sort = newSort;
                filter = newFilter;
                onRefresh();
            }
        }
    }

    class JobsFooterCallbacks implements DravaNoBasePagingRecyclerAdapter.FooterCallbacks {

        @Override
        public View onLoading() {
            TextView textView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.row_footer_text, null, false);
            textView.setText(R.string.footer_loading);
            return textView;
        }

        @Override
        public View onEnd() {
            if (adapter.getItemCount() <= JOBS_SMALL_LIST_LIMIT) {
                TextView textView = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.row_footer_text, null, false);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                Spanned support = Html.fromHtml(getString(R.string.jobs_list_small));
                textView.setText(support);
                return textView;
            } else {
                ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_footer_image, null, false);
                imageView.setImageResource(R.drawable.ic_footer_decoration);
                return imageView;
            }
        }
    }

    public JobsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onEndOfBook() {
        adapter.setEnd(true);
    }

    @Override
    public void onLoadNextPage() {
        int defaultMiles = Tutor.getDefaultTravelRadius();
        Tutor tutor = getUserManager().getCurrentTutor();
        int travelRadius = tutor != null
                ? Tutor.getTravelRadius(tutor)
                : defaultMiles;
        // Requests more only when the total exceeds one page. The total and the current item count
        // are passed so the view model can work out the next offset.
        if (jobsResponseLiveData.getValue() != null
                && jobsResponseLiveData.getValue().getTotalJobs() > pageSize) {
            jobsViewModel.getJobsNextPage(
                    getUserManager().getCurrentUserId(),
                    travelRadius,
                    pageSize,
                    sort,
                    filter,
                    online,
                    jobsResponseLiveData.getValue().getTotalJobs(),
                    adapter.getItemCount());
            // Loading and skip-paging stay on until the state observer sees Loaded or Error. This
            // stops the pager from firing the same page twice.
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
        if (hasInternetConnection()) {
            emptyStateViewNoInternetConnection.setVisibility(View.GONE);
            adapter.clear();
            // Clearing the end flag restores the loading footer for the new first page.
            adapter.setEnd(false);
            setLoading(true);
            showHideHeader();
            updateLastRefresh();
            // An existing view model is handed null through setJobsDataListFragment before
            // reloading. A missing one is created with its state observer first, because loadJobs
            // needs it.
            if (jobsViewModel != null)
                jobsViewModel.setJobsDataListFragment(null);
            else
                getJobsState();

            loadJobs();
        } else
            updateDisplayIfNotHavingInternetConnection();
    }

    /**
     * Keeps the empty-view monitor, the swipe spinner and the pager's skip switch in step. Passing
     * true blocks onLoadNextPage during a request.
     */
    private void setLoading(boolean isRefreshing) {
        emptyRecyclerViewMonitor.setLoading(isRefreshing);
        swipeRefreshLayout.setRefreshing(isRefreshing);
        listPager.setSkipPaging(isRefreshing);
    }

    private String buildFilterMessage() {
        // Falls back to the tutor's default filter and stores it in the field, so later requests
        // use it too.
        if (filter == null) {
            filter = JobsFilter.getDefault(getUserManager().getCurrentTutor());
        }
        // The plural resource is chosen by the radius, for example 1 mile versus 25 miles.
        String miles = getResources().getQuantityString(R.plurals.miles, filter.getTravelRadius(), filter.getTravelRadius());
        String subject = null;
        switch (filter.getJobSubjectFilter()) {
            case MyApproved:
                subject = getString(R.string.jobs_list_filtered_my_subjects);
                break;
            case MyApprovedOrInterested:
                subject = getString(R.string.jobs_list_filtered_my_subjects_or_interested);
                break;
            case Related:
                subject = getString(R.string.jobs_list_filtered_related_subjects);
                break;
            case All:
                subject = getString(R.string.jobs_list_filtered_all_subjects);
                break;
            case SpecificSubject:
                subject = filter.getSubject().getName();
                break;
            default:
                subject = getString(R.string.jobs_list_filtered_unknown);
                break;
        }
        String zipCode = null;
        // A zip code appears in the header only when the filter targets an area other than the
        // tutor's own.
        if (!filter.isMyZipCode()) {
            zipCode = filter.getZipCode();
        }

        // Online jobs omit distance and zip. Otherwise the zip variant is used only when a zip
        // code is set.
        if (online)
            return getString(R.string.jobs_list_filtered_detailed_with_online, subject);
        if (TextUtils.isEmpty(zipCode))
            return getString(R.string.jobs_list_filtered_detailed, subject, miles);
        return getString(R.string.jobs_list_filtered_detailed_with_zip, subject, miles, zipCode);
    }

    private void showHideHeader() {
        // With no filter the header is hidden, not built from defaults.
        Timber.d(filter + "");
        if (filter == null) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setText(buildFilterMessage());
        }
    }

    /**
     * The view model is scoped to this fragment, and its state observer is tied to the fragment
     * view's lifecycle.
     */
    private void getJobsState() {
        if (getActivity() != null) {
            // The view model is fetched only with an attached activity.
            jobsViewModel = ViewModelProviders.of(this).get(JobsViewModel.class);
        }
        // Loaded and Error are the states that clear loading and re-enable paging.
        jobsViewModel.getState().removeObservers(getViewLifecycleOwner());
        jobsViewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state == null) {
                return;
            }
            switch (state) {
                case Loading:
                    setLoading(true);
                    break;

                case LoadingJobs:
                    setLoading(true);
                    break;

                case Loaded:
                    setLoading(false);
                    break;

                case Error:
                    setLoading(false);
                    break;

                default:
                    // do nothing
                    break;
            }
        });
    }

    /**
     * Requests page one at offset 0 and appends each non-null response's listings to the adapter.
     */
    private void loadJobs() {
        setLoading(true);
        int defaultMiles = Tutor.getDefaultTravelRadius();
        Tutor tutor = getUserManager().getCurrentTutor();
        int travelRadius = tutor != null
                ? Tutor.getTravelRadius(tutor)
                : defaultMiles;
        jobsResponseLiveData = jobsViewModel.getJobsListFragment(
                getUserManager().getCurrentUserId(),
                travelRadius,
                pageSize,
                0,
                sort,
                filter,
                online);
        // Observed with the fragment's own lifecycle rather than the view lifecycle used by the
        // state and paging observers.
        jobsResponseLiveData.observe(this, jobs -> {
            Timber.d("Got another page");
                    if (jobs == null) {
                        Timber.d("We appear to be done paging");
                    } else {
                        if (jobsResponseLiveData.getValue() != null && jobsResponseLiveData.getValue().getJobListings() != null) {
                            adapter.addAll(jobsResponseLiveData.getValue().getJobListings());
                            // Subtracting one from the adapter count before comparing with the
                            // total decides whether paging continues. With 21 items against 50
                            // jobs, 20 < 50 gives More; with 21 items against 20 jobs, 20 < 20
                            // fails and gives Done.
                            updateJobsPaging(((adapter.getItemCount() - 1) < jobsResponseLiveData.getValue().getTotalJobs())
                                    ? JobsViewModel.Paging.More : JobsViewModel.Paging.Done);
                        }
                    }
                });
    }

    /**
     * Sends the view model's paging signal into updateJobsPaging. It is skipped when the fragment
     * has no activity.
     */
    private void getJobsPaging() {
        if (getActivity() != null) {
            jobsViewModel.getPaging().removeObservers(getViewLifecycleOwner());
            jobsViewModel.getPaging().observe(getViewLifecycleOwner(), this::updateJobsPaging);
        }
    }

    /**
     * Null paging values are ignored. More reopens the list's end, and Done marks it ended through
     * onEndOfBook.
     */
    private void updateJobsPaging(@Nullable JobsViewModel.Paging paging) {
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
                // do nothing
                break;
        }
    }

    private void checkInternetConnectionAndUpdateDisplay() {
        if (!hasInternetConnection())
            updateDisplayIfNotHavingInternetConnection();
        else
            updateDisplayIfHavingInternetConnection();
    }

    /**
     * Returns false when no connectivity manager is available, so the screen then behaves as
     * offline.
     */
    private boolean hasInternetConnection() {
        return getConnectivityManager() != null && getConnectivityManager().isConnected(true);
    }

    /**
     * Hides the list, the empty text, the loading view and the header so that only the no-internet
     * view with its retry button shows.
     */
    private void updateDisplayIfNotHavingInternetConnection() {
        // Show empty state view for no internet
        emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        header.setVisibility(View.GONE);
    }

    /**
     * Order matters: getJobsState creates the view model that loadJobs and getJobsPaging use.
     */
    private void updateDisplayIfHavingInternetConnection() {
        emptyStateViewNoInternetConnection.setVisibility(View.GONE);
        getJobsState();
        loadJobs();
        getJobsPaging();
        showHideHeader();
    }

    /**
     * Retry runs the same online check as startup and reloads once a connection exists.
     */
    private final View.OnClickListener onRetryButtonClicked = v -> checkInternetConnectionAndUpdateDisplay();

}
