/*
 * Lists lesson requests page by page. onViewCreated builds the adapter and pager and calls
 * loadRequests, which clears the list and asks RequestsViewModel for the first page. Every page
 * arrives at showRequests through the one observed LiveData; showRequests appends the rows that
 * are still open and decides whether paging has ended. When the pager asks for more,
 * onLoadNextPage requests the page at offset loadedThreads, and skip-paging blocks further
 * requests until that page arrives. Pull-to-refresh, a return after a pause and the three
 * workflow-task bus events each start again from the first page.
 */
package com.dravano.tutorapp.presentation.requests;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.dravano.messaging.events.WorkflowTaskExpiredEvent;
import com.dravano.messaging.events.WorkflowTaskNewEvent;
import com.dravano.messaging.events.WorkflowTaskRespondedToEvent;
import com.dravano.postbox.PushManager;
import com.dravano.recycler.ItemRecyclerAdapter;
import com.dravano.recycler.ListPager;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.OpenRequestEvent;
import com.dravano.tutorapp.application.repository.requests.RequestsDataSourceImpl;
import com.dravano.tutorapp.application.viewmodel.RequestsViewModel;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.requests.item.InitialDirectContactItem;
import com.dravano.tutorapp.presentation.requests.item.LookingForJobsItem;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The REQUESTS section of the home screen: open lesson requests (initial direct contacts) whose
 * invitation has not expired, one row each; with none, a row that leads to the jobs. A row's
 * "view request" posts OpenRequestEvent, which opens the request's details.
 */
public class RequestsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListPager.PagingListener {

    /**
     * Notification id PusherPushManager gives lesson request pushes.
     */
    private static final int REQUESTS_NOTIFICATION_ID = 2;

    /**
     * Used only in onResume, to clear the lesson request notification while the list is on screen.
     */
    @Inject
    PushManager pushManager;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View loadingView;
    private ItemRecyclerAdapter adapter;
    private ListPager listPager;
    private RequestsViewModel requestsViewModel;
    private LiveData<RequestsDataSourceImpl.ResultData> requestsLiveData;
    /**
     * Read once from resources. It is the size sent for the first page and for every later page.
     */
    private int pageSize;
    /**
     * The server's total count of threads. It is not reset by loadRequests and is replaced only by
     * a result that carries thread results.
     */
    private long totalResults;
    /**
     * Counts threads received, expired ones included, so it is the server offset, not the row
     * count. For example, a page of 10 with 3 expired gives 7 rows but an offset of 10.
     */
    private int loadedThreads;
    /**
     * Set when the list leaves the screen: an answer given on the details screen changes it, so
     * it is loaded again on return.
     */
    private boolean reloadOnResume;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);
        pageSize = getResources().getInteger(R.integer.default_page_size);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requests, container, false);
        swipeRefreshLayout = view.findViewById(R.id.requests_swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);
        recyclerView = view.findViewById(R.id.requests_list);
        loadingView = view.findViewById(R.id.requests_loading);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ItemRecyclerAdapter(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        adapter.registerItemType(R.id.request_type_initial_direct_contact,
                new InitialDirectContactItem.InitialDirectContactItemViewHolderConstructor(),
                new InitialDirectContactItem.InitialDirectContactItemInflater(inflater));
        adapter.registerItemType(R.id.request_type_looking_for_jobs,
                new LookingForJobsItem.LookingForJobsItemViewHolderConstructor(),
                new LookingForJobsItem.LookingForJobsItemInflater(inflater));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // This fragment is the pager's PagingListener, so paging reaches onLoadNextPage and
        // onEndOfBook.
        listPager = new ListPager.Builder()
                .setRecyclerView(recyclerView)
                .setPagingListener(this)
                .setPagingOffsetTrigger(getResources().getInteger(R.integer.default_page_load_offset))
                .create();

        // Scoped to the fragment, not to its view, so the ViewModel and its LiveData outlive a
        // destroyed and recreated view.
        requestsViewModel = ViewModelProviders.of(this).get(RequestsViewModel.class);
        // Tied to the view's lifecycle, so the observer goes away with the view and a recreated
        // view does not stack observers.
        requestsViewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state == null) {
                return;
            }
            setLoading(state == RequestsViewModel.State.Loading);
        });
        // Reset so that loadRequests observes again even if the ViewModel returns the same
        // LiveData as before. The previous view's observer went away with that view, so without
        // this reset a recreated view would show nothing.
        requestsLiveData = null;
        loadRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBus().register(requestEvents);
        getActivity().setTitle(R.string.home_title_requests);
        pushManager.clearNotificationById(REQUESTS_NOTIFICATION_ID);
        // onPause always sets the flag, so every resume after a pause reloads from the first page.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadRequests();
        }
    }

    @Override
    public void onPause() {
        // Bus events arrive only while resumed. Events missed while paused are covered by the
        // reload this flag triggers.
        getBus().unregister(requestEvents);
        reloadOnResume = true;
        super.onPause();
    }

    @Override
    public void onRefresh() {
        loadRequests();
    }

    private void loadRequests() {
        // Rows, count and end-of-book are reset before the first page is requested; totalResults
        // keeps its old value until the new result arrives.
        adapter.clear();
        loadedThreads = 0;
        listPager.setEndOfBook(false);
        LiveData<RequestsDataSourceImpl.ResultData> liveData = requestsViewModel.getAllRequests(getUserManager().getCurrentUserId(), 0, pageSize);
        // Only a different LiveData gets a new observer. If the ViewModel returns the same one,
        // its existing observer passes the new page to showRequests.
        if (liveData != requestsLiveData) {
            if (requestsLiveData != null) {
                requestsLiveData.removeObservers(getViewLifecycleOwner());
            }
            requestsLiveData = liveData;
            requestsLiveData.observe(getViewLifecycleOwner(), this::showRequests);
        }
    }

    /**
     * Appends a page. A request whose invitation has expired can no longer be answered, so it is
     * left out. Once nothing is listed the jobs row stands in.
     */
    private void showRequests(@Nullable RequestsDataSourceImpl.ResultData resultData) {
        // Any result, even null, ends the loading indicator.
        setLoading(false);
        if (resultData == null) {
            return;
        }
        if (resultData.getThreadResults() != null) {
            totalResults = resultData.getThreadResults().getTotalResults();
        }
        if (resultData.getThreads() != null) {
            // Counted before the expiry filter, so expired threads still advance the offset.
            loadedThreads += resultData.getThreads().size();
            for (RequestsDataSourceImpl.ThreadData threadData : resultData.getThreads()) {
                InitialDirectContactItem item = new InitialDirectContactItem(getActivity(), getBus(), threadData);
                if (!item.hasWorkflowTaskExpired()) {
                    adapter.addItem(item);
                }
            }
        }
        // Paging ends on a missing or empty page, or once the count reaches the total. With a
        // total of 25 and pages of 10, it ends after the third page, at 25.
        boolean endOfBook = resultData.getThreads() == null || resultData.getThreads().isEmpty() || loadedThreads >= totalResults;
        listPager.setEndOfBook(endOfBook);
        // Re-enables the paging that onLoadNextPage suspended while the page was in flight.
        listPager.setSkipPaging(false);
        // With no rows the list cannot scroll, so the pager would never ask for more. If every row
        // so far was expired and more exist, the next page is fetched at once. For example, a
        // first page of 10 all expired with a total of 15 leads straight to a request at offset
        // 10.
        if (adapter.getItemCount() == 0) {
            if (endOfBook) {
                adapter.addItem(new LookingForJobsItem(getBus(), getAnalytics()));
            } else {
                onLoadNextPage();
            }
        }
    }

    @Override
    public void onLoadNextPage() {
        // Nothing is requested once the count has reached the total, including while totalResults
        // is still 0.
        if (loadedThreads < totalResults) {
            listPager.setSkipPaging(true);
            // The total is narrowed to int. The call's result is not read here, so the page
            // reaches showRequests only through requestsLiveData.
            requestsViewModel.getAllRequestsNextPage(getUserManager().getCurrentUserId(), pageSize, (int) totalResults, loadedThreads);
        }
    }

    @Override
    public void onEndOfBook() {
        // The jobs row (when nothing is listed) is the only end marker.
    }

    /**
     * With rows present the swipe spinner shows; with none, the full loading view shows instead.
     * The two are never visible at once.
     */
    private void setLoading(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading && adapter.getItemCount() > 0);
        loadingView.setVisibility(loading && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private final Object requestEvents = new Object() {

        /**
         * Opens the details screen with the extras LessonRequestDetailsActivity reads: the thread
         * id and the student's user id.
         */
        @Subscribe
        public void openRequest(OpenRequestEvent event) {
            RequestsDataSourceImpl.ThreadData threadData = event.getThreadData();
            Intent intent = new Intent("com.dravano.tutorapp.intent.action.LESSON_REQUEST_DETAILS");
            // -1 is sent when the thread or the student id is missing.
            intent.putExtra("com.dravano.tutorapp.extra.REQUEST_ID", threadData.getThread() != null ? threadData.getThread().getId() : -1L);
            intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", threadData.getStudentId() != null ? threadData.getStudentId() : -1L);
            startActivity(intent);
        }

        // Each workflow-task event restarts from the first page rather than patching rows. A new,
        // expired or answered task can change both which rows show and the total.
        @Subscribe
        public void workflowTaskNew(WorkflowTaskNewEvent event) {
            Timber.d("New request, reloading");
            loadRequests();
        }

        @Subscribe
        public void workflowTaskExpired(WorkflowTaskExpiredEvent event) {
            loadRequests();
        }

        @Subscribe
        public void workflowTaskRespondedTo(WorkflowTaskRespondedToEvent event) {
            loadRequests();
        }
    };
}
