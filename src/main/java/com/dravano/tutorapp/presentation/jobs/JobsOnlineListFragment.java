/*
 * Shows a paged list of online job postings from JobsViewModel, with swipe-to-refresh, a filter
 * header, a no-internet state and a footer that marks the end of the results. onCreate picks the
 * sort and filter from preferences or saved state. onActivityCreated wires the adapter, ListPager
 * and EmptyRecyclerViewMonitor, then either shows the offline view or starts loading. Each refresh
 * clears the adapter and calls loadJobs, whose LiveData observer appends listings and decides
 * whether more pages remain; ListPager then calls onLoadNextPage near the end of the list.
 * setLoading keeps the empty/loading monitor, the refresh spinner and ListPager's paging skip in
 * step, driven by the view model's state.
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

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravano.api.tutor.model.JobSort;
import com.dravano.api.tutor.model.JobsResponse;
import com.dravano.api.tutor.model.Tutor;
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

public class JobsOnlineListFragment extends AutoRefreshBaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListPager.PagingListener {
  public static final String FRAGMENT_TAG = "jobs_list_fragment";

  /**
   * Lists with at most this many items get the text footer from JobsFooterCallbacks.onEnd instead
   * of the image.
   */
  private static final int JOBS_SMALL_LIST_LIMIT = 5;
  private static final int REQUEST_CODE_APPLY_TO_JOB = 101;
  private static final int REQUEST_JOBS_FILTER = 102;

  /**
   * Bundle keys written in onSaveInstanceState and read back in onCreate and onActivityCreated.
   */
  private static final String OUT_JOBS   = "jobs";
  private static final String OUT_SORT   = "sort";
  private static final String OUT_FILTER = "filter";
  private static final String OUT_ONLINE = "online";

  private RecyclerView          recyclerView;
  private JobsAdapter adapter;
  private EmptyRecyclerViewMonitor emptyRecyclerViewMonitor;
  private ListPager listPager;
  private View                  loadingView;
  private TextView emptyView;
  private TextView header;

  // variables for required data
  private int      pageSize;
  private JobSort sort;
  private JobsFilter   filter;
  /**
   * Passed to every view model request; nothing in this class reassigns it, so buildFilterMessage
   * always takes its online branch.
   */
  private boolean      online = true;
  /**
   * Replaced by each loadJobs call; onLoadNextPage reads its latest value for the total job count,
   * so loadJobs must have run before paging starts.
   */
  private LiveData<JobsResponse>   jobsResponseLiveData;

  // swipe refresh view
  private SwipeRefreshLayout refreshLayout;

  private View emptyStateViewNoInternetConnection;

  private JobsViewModel jobsViewModel;

  /**
   * Builds the apply intent, with the job id when one is present, but launches it only when the
   * view model reports a state other than LoadingJobs; a null state also blocks the launch. The
   * click is tracked in analytics whether or not the activity started.
   */
  private JobsAdapter.OnJobSelected onJobSelected = jobListing -> {
    Intent intent = new Intent("com.dravano.tutorapp.intent.action.APPLY_TO_JOB");
    if (null != jobListing && null != jobListing.getJob())
      intent.putExtra("com.dravano.tutorapp.extra.JOB_ID", jobListing.getJob().getId());

    if (jobsViewModel != null
      && jobsViewModel.getState().getValue() != null
      && !jobsViewModel.getState().getValue().equals(JobsViewModel.State.LoadingJobs))
      startActivityForResult(intent, REQUEST_CODE_APPLY_TO_JOB);

    if (null != jobListing && null != jobListing.getJob())
      getAnalytics().trackJobPostingClicked(jobListing.getJob().getId());
  };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    if (getActivity() != null) {
      // The page size comes from a resource; if there is no activity it stays 0.
      pageSize = getActivity().getResources().getInteger(R.integer.default_page_size);
    }

    // A fresh start reads the user's last sort and filter choices from preferences; a recreation
    // takes the values saved in onSaveInstanceState, so changes made during the session survive.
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
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_jobs_list, container, false);

    recyclerView = (RecyclerView) view.findViewById(R.id.jobs_list);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(R.color.accent);

    loadingView = view.findViewById(R.id.loading_container);

    header = view.findViewById(R.id.header);

    emptyStateViewNoInternetConnection = view.findViewById(R.id.empty_state_no_internet);
    Button retryButton = (Button) emptyStateViewNoInternetConnection.findViewById(R.id.retry_button);
    retryButton.setOnClickListener(onRetryButtonClicked);

    emptyView = (TextView) view.findViewById(R.id.empty);
    // LinkMovementMethod makes the links in the HTML empty-state text tappable.
    emptyView.setMovementMethod(LinkMovementMethod.getInstance());
    Spanned text = Html.fromHtml(getString(R.string.jobs_list_empty));
    emptyView.setText(text);

    // offset the refresh indicator below the action bar
    TypedValue typedValue = new TypedValue();

    if (getActivity() != null) {
      // Resolves the theme's action bar height attribute; its resourceId is then turned into
      // pixels so the refresh spinner appears below the action bar.
      getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
    }

    refreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typedValue.resourceId));

    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    // ListPager watches scrolling and calls onLoadNextPage when the user comes within the
    // resource-defined offset of the end of the list, unless paging is being skipped.
    listPager = new ListPager.Builder().setRecyclerView(recyclerView)
        .setPagingListener(this)
        .setPagingOffsetTrigger(getActivity().getResources().getInteger(R.integer.default_page_load_offset))
        .create();

    JobsFooterCallbacks jobsFooterCallbacks = new JobsFooterCallbacks();

    // On recreation the adapter is refilled from the listings saved under OUT_JOBS, so the list
    // shows at once before it reloads.
    if (savedInstanceState == null) {
      adapter = new JobsAdapter(getActivity(), jobsFooterCallbacks);
    } else {
      adapter = new JobsAdapter(getActivity(), (Collection) savedInstanceState.getSerializable(OUT_JOBS), jobsFooterCallbacks);
      sort = (JobSort) savedInstanceState.getSerializable(OUT_SORT);
    }

    recyclerView.addItemDecoration(new RecyclerListDividerDecoration(getActivity(), 1));
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // The monitor switches between the empty view, the loading view and the list, based on the
    // adapter's contents and the loading flag.
    emptyRecyclerViewMonitor = new EmptyRecyclerViewMonitor.Builder().setEmptyView(emptyView).setLoadingView(loadingView).setContentView(recyclerView).setAdapter(adapter).create();

    // Chooses the offline view or starts the first load; that first load also creates the view
    // model through getJobsState.
    checkInternetConnectionAndUpdateDisplay();

    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putSerializable(OUT_SORT, sort);
    outState.putSerializable(OUT_FILTER, filter);
    // The adapter's item collection must be Serializable, otherwise this cast throws.
    outState.putSerializable(OUT_JOBS, (Serializable) adapter.getItems());
    super.onSaveInstanceState(outState);
  }

  @Override public void onResume() {
    super.onResume();
    // Shows the spinner again if the view model is still mid-load after the fragment was paused.
    if (jobsViewModel != null && jobsViewModel.getState().getValue() != null && jobsViewModel.getState().getValue().equals(JobsViewModel.State.Loading))
      setLoading(true);

    // The click listener is attached only while the fragment is resumed; onPause removes it.
    adapter.addListener(onJobSelected);
    // Every resume reloads the list from the first page.
    onRefresh();

    if (getPreferences().getAppliedJob()) {
      onRefresh();
    }
  }

  @Override public void onPause() {
    adapter.removeListener();
    super.onPause();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_jobs, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Opens the filter screen for online jobs; its result comes back through onActivityResult
      // with REQUEST_JOBS_FILTER.
      case R.id.action_job_sort:
        Intent intent = new Intent("com.dravano.tutorapp.intent.action.JOBS_FILTER");
        intent.putExtra("com.dravano.tutorapp.extra.IS_ONLINE_JOB", true);
        startActivityForResult(intent, REQUEST_JOBS_FILTER);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A successful application reloads the list.
    if (requestCode == REQUEST_CODE_APPLY_TO_JOB && resultCode == Activity.RESULT_OK) {
      onRefresh();
    }

    if (requestCode == REQUEST_JOBS_FILTER && resultCode == Activity.RESULT_OK) {
      getPreferences().getJobOnlineFilterSelection();
      // The filter screen stores its choices in preferences, so they are reread here and compared
      // with the current ones; the list reloads only when the sort or the filter actually differs.
      JobSort jobSort = JobSort.getSort(getPreferences().getJobSortSelection());
      JobsFilter jobsFilter = getPreferences().getJobFilterSelection(getUserManager().getCurrentTutor());

      if (!sort.equals(jobSort) || !filter.equals(jobsFilter)) {
        Timber.d("something changed, reloading");
        sort = jobSort;
        filter = jobsFilter;
        onRefresh();
      }
    }
  }

  public JobsAdapter getAdapter() {
    return adapter;
  }

  @Override public void onEndOfBook() {
    // Flags the adapter as having reached the last page; called by ListPager and by
    // updateJobsPaging on Done.
    adapter.setEnd(true);
  }

  /**
   * Requests the next page only when the server total exceeds one page, e.g. 45 jobs with a page
   * size of 20; the current item count tells the view model where to resume. Loading and the
   * paging skip stay on until the state observer sees Loaded or Error.
   */
  @Override public void onLoadNextPage() {
    int defaultTravelRadius = Tutor.getDefaultTravelRadius();
    Tutor tutor = getUserManager().getCurrentTutor();
    int travelRadius = tutor != null ? Tutor.getTravelRadius(tutor) : defaultTravelRadius;

    if (jobsResponseLiveData.getValue() != null && jobsResponseLiveData.getValue().getTotalJobs() > pageSize) {
      jobsViewModel.getOnlineJobsNextPage(
          getUserManager().getCurrentUserId(),
          travelRadius,
          pageSize,
          sort,
          filter,
          online,
          jobsResponseLiveData.getValue().getTotalJobs(),
          adapter.getItemCount());

      emptyRecyclerViewMonitor.setLoading(true);
      listPager.setSkipPaging(true);
    }
  }

  @Override
  public void onAutoRefresh() {
    super.onAutoRefresh();
    onRefresh();
  }

  /**
   * When offline, only the no-internet view is shown and the list is left as it is. When online,
   * the adapter is emptied and reset, the header and refresh time are updated, and loadJobs
   * fetches from offset 0.
   */
  @Override public void onRefresh() {
    if (hasInternetConnection()) {
      // hide no internet message
      emptyStateViewNoInternetConnection.setVisibility(View.GONE);
      adapter.clear();
      adapter.setEnd(false);
      setLoading(true);
      showHideHeader();
      updateLastRefresh();

      // getJobsState is needed when no view model exists yet, because loadJobs dereferences
      // jobsViewModel.
      if (jobsViewModel != null) {
        jobsViewModel.setJobsDataListFragment(null);
      } else {
        getJobsState();
      }
      loadJobs();
    } else {
      updateDisplayIfNotHavingInternetConnection();
    }
  }

  /**
   * One switch for all three loading indicators; skipping paging while loading keeps ListPager
   * from asking for another page on top of a running request.
   */
  private void setLoading(boolean isLoading) {
    emptyRecyclerViewMonitor.setLoading(isLoading);
    refreshLayout.setRefreshing(isLoading);
    listPager.setSkipPaging(isLoading);
  }

  private void showHideHeader() {
    Timber.d(filter + "");
    // With no filter there is no header; otherwise the header text sums up the subject and, for
    // non-online lists, the distance and zip code.
    if (filter == null) {
      header.setVisibility(View.GONE);
    } else {
      header.setVisibility(View.VISIBLE);
      header.setText(buildFilterMessage());
    }
  }

  private String buildFilterMessage() {
    if (filter == null) {
      // Substitutes the default filter for the current tutor and stores it in the field.
      filter = JobsFilter.getDefault(getUserManager().getCurrentTutor());
    }

    // The plural form is chosen by the travel radius, e.g. 1 selects the singular miles string and
    // 10 the plural.
    String distance = getResources().getQuantityString(R.plurals.miles, filter.getTravelRadius(), filter.getTravelRadius());
    String subject;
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
    // A custom zip code is shown only when the filter doesn't use the tutor's own.
    if (!filter.isMyZipCode()) {
      zipCode = filter.getZipCode();
    }

    // Online jobs show only the subject; distance and zip code are ignored.
    if (online) {
      return getString(R.string.jobs_list_filtered_detailed_with_online, subject);
    }

    // Otherwise the zip variant is used whenever a custom zip code is set, giving subject,
    // distance and zip code.
    if (TextUtils.isEmpty(zipCode)) {
      return getString(R.string.jobs_list_filtered_detailed, subject, distance);
    } else {
      return getString(R.string.jobs_list_filtered_detailed_with_zip, subject, distance, zipCode);
    }
  }

  /**
   * Observes the view model's loading state and updates the loading indicators.
   */
  private void getJobsState() {
    if (getActivity() != null) {
      jobsViewModel =
          ViewModelProviders.of(this).get(JobsViewModel.class);
    }

    // The observer is bound to the fragment's view lifecycle, so it stops delivering once the view
    // is destroyed.
    jobsViewModel.getState().removeObservers(getViewLifecycleOwner());
    // Observers are removed first so only one stays attached, since this method runs on every
    // refresh that finds no view model and from updateDisplayIfHavingInternetConnection.
    jobsViewModel.getState().observe(getViewLifecycleOwner(), jobState -> {
      if (jobState == null) return;

      switch (jobState) {
        case Loading:
          setLoading(true);
          break;
        // Loaded and Error both end loading, which also clears the paging skip set by
        // onLoadNextPage.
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

  private void loadJobs() {
    // Starts at offset 0 with the current sort and filter and the tutor's travel radius, or the
    // default radius when there is no tutor.
    setLoading(true);

    int defaultTravelRadius = Tutor.getDefaultTravelRadius();
    Tutor tutor = getUserManager().getCurrentTutor();
    int travelRadius = tutor != null ? Tutor.getTravelRadius(tutor) : defaultTravelRadius;

    jobsResponseLiveData = jobsViewModel.getOnlineJobsListFragment(
        getUserManager().getCurrentUserId(),
        travelRadius,
        pageSize,
        0,
        sort,
        filter,
        online);

    // Observed with the fragment's own lifecycle rather than the view's. Each non-null response
    // appends its listings to the adapter, so the first page and later pages all arrive through
    // this observer.
    jobsResponseLiveData.observe(this, jobsResponse -> {
      Timber.d("Got another page");
      if (jobsResponse == null) {
        Timber.d("We appear to be done paging");
      } else if (jobsResponseLiveData.getValue() != null && jobsResponseLiveData.getValue().getJobListings() != null) {
        adapter.addAll(jobsResponseLiveData.getValue().getJobListings());

        JobsViewModel.Paging paging;
        // One less than the adapter count is compared with the server total: a count of 21 against
        // 25 jobs gives 20 < 25, so More; a count of 26 gives 25 < 25, false, so Done.
        if (adapter.getItemCount() - 1 < jobsResponseLiveData.getValue().getTotalJobs()) {
          // More to come
          paging = JobsViewModel.Paging.More;
        } else {
          // end of book
          paging = JobsViewModel.Paging.Done;
        }

        updateJobsPaging(paging);
      }
    });
  }

  private void getJobsPaging() {
    if (getActivity() != null) {
      jobsViewModel.getPaging().removeObservers(getViewLifecycleOwner());
      // Paging updates pushed by the view model go through the same handler as those worked out in
      // loadJobs; observers are removed first so a repeat call doesn't double them.
      jobsViewModel.getPaging().observe(getViewLifecycleOwner(), this::updateJobsPaging);
    }
  }

  private void updateJobsPaging(@Nullable JobsViewModel.Paging paging) {
    if (paging == null) return;

    switch (paging) {
      case More:
        // The footer view that onLoading returns is discarded here; the adapter is then marked as
        // not yet at the end.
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

  private void checkInternetConnectionAndUpdateDisplay() {
    if (!hasInternetConnection()) {
      // This is also the retry button's action, so a reconnect goes through the same setup as the
      // first launch.
      updateDisplayIfNotHavingInternetConnection();
    } else {
      updateDisplayIfHavingInternetConnection();
    }
  }

  private boolean hasInternetConnection() {
    return getConnectivityManager() != null && getConnectivityManager().isConnected(true);
  }

  private void updateDisplayIfNotHavingInternetConnection() {
    // show no internet message
    emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
    // hide recyclerview
    recyclerView.setVisibility(View.GONE);
    // hide empty list view
    emptyView.setVisibility(View.GONE);
    // hide loading container
    loadingView.setVisibility(View.GONE);
    // hide loading indicator for swipe refresh
    refreshLayout.setRefreshing(false);
    // hide header
    header.setVisibility(View.GONE);
  }

  private void updateDisplayIfHavingInternetConnection() {
    emptyStateViewNoInternetConnection.setVisibility(View.GONE);
    // getJobsState must run first because loadJobs uses the view model it creates.
    getJobsState();
    loadJobs();
    getJobsPaging();
    showHideHeader();
  }

  private final View.OnClickListener onRetryButtonClicked = view ->
      // user tries to reconnect
      checkInternetConnectionAndUpdateDisplay();

  class JobsFooterCallbacks implements DravaNoBasePagingRecyclerAdapter.FooterCallbacks {

    @Override
    public View onLoading() {
      TextView loading = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.row_footer_text, null, false);
      loading.setText(R.string.footer_loading);
      return loading;
    }

    @Override
    public View onEnd() {
      // Short result lists (5 items or fewer) get an HTML text footer with tappable links; longer
      // ones end with a decorative image.
      if (adapter.getItemCount() <= JOBS_SMALL_LIST_LIMIT) {
        TextView loading = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.row_footer_text, null, false);
        loading.setMovementMethod(LinkMovementMethod.getInstance());
        loading.setText(Html.fromHtml(getString(R.string.jobs_list_small)));
        return loading;
      } else {
        ImageView end = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.row_footer_image, null, false);
        end.setImageResource(R.drawable.ic_footer_decoration);
        return end;
      }
    }
  }
}
