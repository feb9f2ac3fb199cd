/*
 * A base fragment for a paged, searchable and sortable student list fed by StudentsViewModel
 * LiveData. Sort, search text and two lesson filters come from arguments or preferences on first
 * creation and from saved state after that. Together they choose the StudentTypeFilter and query
 * for each request. A refresh clears the adapter, reloads the first page and observes the view
 * model again. ListPager asks for later pages through onLoadNextPage, and the view model's state
 * and paging streams toggle loading and the adapter's end flag. Bus events, search edits, swipe,
 * retry and a successful details result all lead to onRefresh, and subclasses decide what
 * selecting a student does.
 */
package com.dravano.tutorapp.presentation.students;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentSort;
import com.dravano.api.tutor.model.StudentTypeFilter;
import com.dravano.api.tutor.model.StudentsResponse;
import com.dravano.recycler.EmptyRecyclerViewMonitor;
import com.dravano.recycler.ListPager;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsShortDate;
import com.dravano.tutorapp.application.annotations.NeedsShortDateWithYear;
import com.dravano.tutorapp.application.bus.events.ShowHiddenStudentsChangedEvent;
import com.dravano.tutorapp.application.bus.events.StudentSortChangeEvent;
import com.dravano.tutorapp.application.viewmodel.StudentsViewModel;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.presentation.adapter.StudentsAdapter;
import com.dravano.tutorapp.presentation.view.RecyclerListDividerDecoration;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Collection;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class AbstractStudentsListFragment
        extends AutoRefreshBaseFragment
        implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener,
        SwipeRefreshLayout.OnRefreshListener,
        ListPager.PagingListener {

    /**
     * Both date formats are handed to StudentsAdapter on each construction; the adapter decides
     * which one formats a given date.
     */
    @NeedsShortDate
    @Inject
    DateFormat lastDateThisYearDateFormat;
    @NeedsShortDateWithYear
    @Inject
    DateFormat lastDateDiffYearDateFormat;

    /**
     * Keys for the saved-state bundle; onCreate and onActivityCreated read back what
     * onSaveInstanceState writes under them.
     */
    private static final String OUT_STUDENTS = "students";
    private static final String OUT_SEARCH = "search";
    private static final String OUT_SORT = "sort";
    private static final String OUT_FILTER_LESSON_SCHEDULE = "filter_lesson_schedule";
    private static final String OUT_FILTER_LESSON_SUBMIT = "filter_lesson_submit";
    private static final String OUT_SORT_VISIBILE = "sort_visible";

    /**
     * onActivityResult refreshes the list only for this request code, with RESULT_OK and a
     * non-null intent.
     */
    static final int REQUEST_CODE_STUDENT_DETAILS = 5000;

    private View loadingView;
    private View emptyView;
    private View emptyStateViewNoInternet;
    private ListPager listPager;
    private RecyclerView recyclerView;
    private EmptyRecyclerViewMonitor emptyRecyclerViewMonitor;
    private StudentSort sort;
    private String search;
    private boolean filterLessonSchedule; // used to filter the list of students who can have a Lesson Scheduled for them
    private boolean filterLessonSubmit; // used to filter the list of students who can have a Lesson Submitted for them
    private MenuItem sortMenuItem;
    /**
     * True only when the sort came from preferences rather than from the arguments; when false,
     * onCreateOptionsMenu removes the sort item.
     */
    private boolean sortVisible;
    /**
     * Read from resources; it is the page size for every request and the threshold onLoadNextPage
     * compares the total against.
     */
    private int pageSize;

    private SwipeRefreshLayout swipeRefreshLayout;
    private StudentsViewModel studentsViewModel;
    private LiveData<StudentsResponse> studentsResponseLiveData;
    private StudentsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject fields
        AppComponent.Injector.getComponent().inject(this);

        setHasOptionsMenu(true);
        pageSize = getActivity().getResources().getInteger(R.integer.default_page_size);

        if (savedInstanceState == null) {
            // no UI state has been saved, do the full initialization
            if (getArguments() != null) {
                // A sort passed in the arguments fixes the list order; otherwise sort stays null
                // and the stored preference is used below.
                sort = (StudentSort) getArguments().getSerializable("com.dravano.tutorapp.extra.STUDENT_SORT");
            }
            // Example: with no sort argument, the saved preference id picks the sort and the user
            // may change it, so the menu shows sort; with a sort argument, the menu hides it.
            if (sort == null) {
                sort = StudentSort.getSort(getPreferences().getStudentSortSelection());
                sortVisible = true;
            } else {
                sortVisible = false;
            }
            // Starts empty rather than null, because performSearch calls search.equals on it.
            search = "";
            if (getArguments() != null) {
                // Both filters default to false; determineFilter gives the schedule filter
                // priority if both are set.
                filterLessonSchedule = getArguments().getBoolean("com.dravano.tutorapp.extra.STUDENT_FILTER_LESSON_SCHEDULE", false);
                filterLessonSubmit = getArguments().getBoolean("com.dravano.tutorapp.extra.STUDENT_FILTER_LESSON_SUBMIT", false);
            } else {
                filterLessonSchedule = false;
                filterLessonSubmit = false;
            }

        } else { // there was saved UI state, restore it instead of initializing
            sort = (StudentSort) savedInstanceState.getSerializable(OUT_SORT);
            search = savedInstanceState.getString(OUT_SEARCH);
            filterLessonSchedule = savedInstanceState.getBoolean(OUT_FILTER_LESSON_SCHEDULE);
            filterLessonSubmit = savedInstanceState.getBoolean(OUT_FILTER_LESSON_SUBMIT);
            // An older bundle without this key restores with sort hidden.
            sortVisible = savedInstanceState.getBoolean(OUT_SORT_VISIBILE, false);
        }
        getActivity().setTitle(getString(R.string.title_activity_students));

        // Analytics
        getAnalytics().viewedStudents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_students_list, container, false);

        // Get a reference to the RecyclerView and progress bar
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        // Pull-to-refresh goes to onRefresh, the same path as retry and bus events.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);

        loadingView = v.findViewById(R.id.loading_container);
        emptyView = v.findViewById(R.id.empty);
        emptyStateViewNoInternet = v.findViewById(R.id.empty_state_no_internet);
        Button button = emptyStateViewNoInternet.findViewById(R.id.retry_button);
        button.setOnClickListener(onRetryButtonClicked);

        // compute the offset using the height of the action bar and prevent the spinner from getting clipped
        TypedValue tv = new TypedValue();
        // The theme attribute resolves to a dimension resource id, which is turned into pixels so
        // the refresh spinner ends below the action bar.
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
        swipeRefreshLayout.setProgressViewOffset(false, 0, actionBarHeight);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This fragment is the paging listener, so ListPager reports back through onLoadNextPage
        // and onEndOfBook; the trigger offset comes from resources.
        listPager = new ListPager.Builder()
                .setRecyclerView(recyclerView)
                .setPagingListener(this)
                .setPagingOffsetTrigger(getActivity().getResources().getInteger(R.integer.default_page_load_offset))
                .create();

        // On recreation the adapter is rebuilt from the saved student collection, so the list
        // shows again before any new response arrives.
        if (savedInstanceState == null) {
            // Create a new, empty adapter
            adapter = new StudentsAdapter(getActivity(),
                    lastDateThisYearDateFormat,
                    lastDateDiffYearDateFormat);

        } else {
            // Create a new adapter that takes the existing collection of Students
            adapter = new StudentsAdapter(getActivity(),
                    (Collection<Student>) savedInstanceState.getSerializable(OUT_STUDENTS),
                    lastDateThisYearDateFormat,
                    lastDateDiffYearDateFormat);
            sort = (StudentSort) savedInstanceState.getSerializable(OUT_SORT);
            search = savedInstanceState.getString(OUT_SEARCH);
        }

        // The adapter gets the sort before any data, and onRefresh sets it again after each clear.
        adapter.setSort(sort);

        recyclerView.addItemDecoration(new RecyclerListDividerDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The monitor switches among the empty, loading and content views from the adapter's
        // contents and the loading flag set through setLoading.
        emptyRecyclerViewMonitor = new EmptyRecyclerViewMonitor.Builder()
                .setEmptyView(emptyView)
                .setLoadingView(loadingView)
                .setContentView(recyclerView)
                .setAdapter(adapter)
                .create();

        // Offline: only the no-internet state shows and no view model is fetched; a later refresh
        // then obtains it through getStudentsState.
        if (!hasInternetConnection()) {
            emptyStateViewNoInternet.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        } else {
            emptyStateViewNoInternet.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Order matters: getStudentsState sets studentsViewModel, and loadStudents does
            // nothing while that field is null.
            getStudentsState();
            loadStudents();
            getStudentsPaging();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_students, menu);

        sortMenuItem = menu.findItem(R.id.action_student_sort);
        // setup the search view
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Restores the saved or current query into the search box without submitting it.
        searchView.setQuery(search, false);

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Hide the sort when search is expanded
                sortMenuItem.setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                sortMenuItem.setVisible(true);
                return true;
            }
        });

        // Lists opened with a fixed sort drop the sort item completely after the expand listener
        // has been set.
        if (!sortVisible) {
            menu.removeItem(R.id.action_student_sort);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_student_sort) {
            View menuItemView = getActivity().findViewById(R.id.action_student_sort);
            // The popup gets the current sort and is anchored to the sort item's view in the
            // activity's toolbar.
            StudentSortPopupMenu popup = new StudentSortPopupMenu(getActivity(), sort);
            PopupWindowCompat.showAsDropDown(popup, menuItemView, 0, 0, Gravity.CENTER);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, and the bus is registered only while the
        // fragment is resumed, paired with the unregister in onPause.
        onRefresh();
        getBus().register(busEvents);
    }


    @Override
    public void onPause() {
        // Remove the adapter's listener
        if (adapter != null) {
            // The selection listener is removed while paused; onRefresh, which onResume calls,
            // adds it back.
            adapter.removeListener();
        }

        // Un-register Bus Event Listeners
        getBus().unregister(busEvents);

        // Hide the loading view if it is showing
        if (loadingView.getVisibility() == View.VISIBLE) {
            // setLoading(false) also lifts the paging pause, so a load cut off by pausing doesn't
            // leave paging blocked.
            setLoading(false);
            loadingView.setVisibility(View.GONE);
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(OUT_SEARCH, search);
        outState.putSerializable(OUT_SORT, sort);
        if (adapter != null) {
            // The adapter's items are cast to Serializable, so getItems must return a serializable
            // collection or saving throws.
            outState.putSerializable(OUT_STUDENTS, (Serializable) adapter.getItems());
        }
        outState.putBoolean(OUT_FILTER_LESSON_SCHEDULE, filterLessonSchedule);
        outState.putBoolean(OUT_FILTER_LESSON_SUBMIT, filterLessonSubmit);
        outState.putBoolean(OUT_SORT_VISIBILE, sortVisible);
        super.onSaveInstanceState(outState);
    }

    protected abstract void onStudentSelected(Student student);

    public StudentsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onEndOfBook() {
        // Marks the adapter as having no more pages; updateStudentsPaging calls this for Done.
        adapter.setEnd(true);
    }

    @Override
    public void onLoadNextPage() {
        StudentTypeFilter studentTypeFilter = determineFilter();
        // Example: with pageSize 20 and a total of 45, a next page is requested from the adapter's
        // item count; with a total of 15, nothing is requested because one page already holds
        // everything.
        if (studentsResponseLiveData.getValue() != null && studentsResponseLiveData.getValue().getTotalStudents() > pageSize) {
            studentsViewModel.getStudentsNextPage(getUserManager().getCurrentUserId(),
                    studentsResponseLiveData.getValue().getTotalStudents(),
                    pageSize,
                    studentTypeFilter,
                    sort,
                    search,
                    adapter.getItemCount());

            // Paging stays paused until a Loaded or Error state or a new response calls
            // setLoading(false).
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
        // Offline also stops the swipe spinner, which would otherwise keep spinning with nothing
        // loading.
        if (!hasInternetConnection()) {
            emptyStateViewNoInternet.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyStateViewNoInternet.setVisibility(View.GONE);
            // The list is hidden while the first page loads; the adapter is reset to empty,
            // current sort, not-at-end, and gets its listener back.
            recyclerView.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.clear();
                adapter.setSort(sort);
                adapter.setEnd(false);
                adapter.addListener(onSelected);
            }
            // disable any interaction until the call returns and note the start of the refresh event
            setLoading(true);
            updateLastRefresh();
            // A view model that already exists has its data set to null before the new request; if
            // none exists yet, for example after an offline start, it is fetched here.
            if (studentsViewModel != null) {
                studentsViewModel.setStudentsData(null);
            } else {
                getStudentsState();
            }
            loadStudents();
            getStudentsPaging();
        }
    }

    /**
     * Forwards adapter taps to the subclass hook; kept in a field so the same listener can be
     * added and removed.
     */
    private StudentsAdapter.OnStudentSelected onSelected = this::onStudentSelected;


    @Override
    public boolean onQueryTextSubmit(String query) {
        Timber.d("SearchView.onQueryTextSubmit: " + query);
        performSearch(query.trim());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Timber.d("SearchView.onQueryTextChange: " + newText);
        // Each keystroke searches as well as a submit, so results follow typing; trimming makes
        // trailing spaces count as no change.
        performSearch(newText.trim());
        return true;
    }

    private void performSearch(String query) {
        // Example: with search "ann", typing "ann " trims to "ann" and does nothing, while "anne"
        // stores the query and refreshes.
        boolean shouldRefresh = !search.equals(query);
        if (shouldRefresh) {
            Timber.d("legit query change");
            search = query;
            onRefresh();
        }
    }

    @Override
    public boolean onClose() {
        Timber.d("SearchView.onClose");
        // Returning true tells SearchView the close is handled, so its default clearing and
        // collapsing is skipped.
        return true;
    }

    private final View.OnClickListener onRetryButtonClicked = view -> onRefresh();

    /**
     * Loading state, swipe spinner and paging pause always change together, so paging is never
     * asked for more while a load is showing.
     */
    private void setLoading(boolean isLoading) {
        emptyRecyclerViewMonitor.setLoading(isLoading);
        swipeRefreshLayout.setRefreshing(isLoading);
        listPager.setSkipPaging(isLoading);
    }

    /**
     * Priority runs schedule filter, then submit filter, then the show-hidden preference; for
     * example, with no lesson filters and show-hidden off, NotHidden is used.
     */
    private StudentTypeFilter determineFilter() {
        if (filterLessonSchedule) {
            return StudentTypeFilter.CanScheduleLessonFor;

        } else if (filterLessonSubmit) {
            return StudentTypeFilter.CanSubmitLessonFor;

        } else {
            if (getPreferences().getShowHiddenStudents()) {
                return StudentTypeFilter.All;

            } else {
                return StudentTypeFilter.NotHidden;
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so these handlers only run while the
     * fragment is resumed.
     */
    private final Object busEvents = new Object() {
        @Subscribe
        public void studentSortChangeEventAvailable(StudentSortChangeEvent event) {
            StudentSort newSort = event.getSort();
            // A sort equal to the current one does nothing; a new sort refreshes first and is then
            // saved to preferences by id.
            boolean shouldRefresh = (sort == null || !sort.equals(newSort));
            if (shouldRefresh) {
                Timber.d("New Sort Selection! " + newSort);
                sort = newSort;
                onRefresh();
                getPreferences().saveStudentSortSelection(newSort.getId());
            }
        }

        @Subscribe
        public void showHiddenStudentChangeAvailable(ShowHiddenStudentsChangedEvent event) {
            // Any change to the hidden-students setting refreshes, because determineFilter reads
            // that preference on each request.
            onRefresh();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_STUDENT_DETAILS && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getStudentsState() {
        if (getActivity() != null) {
            // The view model is scoped to the activity, so other fragments in the same activity
            // get the same instance.
            studentsViewModel = ViewModelProviders.of(getActivity()).get(StudentsViewModel.class);
        }

        // Observed with the activity as lifecycle owner, so this observer lasts as long as the
        // activity rather than this fragment.
        studentsViewModel.getState().observe(getActivity(), state -> {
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
                    // Error ends the loading state and lifts the paging pause, the same as
                    // Loaded.
                    case Error:
                        setLoading(false);
                        break;
                    default: break;
                }
        });
    }

    protected void loadStudents() {
        // Offline or without a view model, nothing is requested and the adapter keeps what it has.
        if (hasInternetConnection() && studentsViewModel != null) {
            StudentTypeFilter studentTypeFilter = determineFilter();
            if (studentsResponseLiveData != null) {
                // Old observers come off first, so only the latest request's LiveData fills the
                // adapter.
                studentsResponseLiveData.removeObservers(this);
            }
            studentsResponseLiveData = studentsViewModel.getStudents(getUserManager().getCurrentUserId(),
                    0,
                    pageSize,
                    studentTypeFilter,
                    sort,
                    search);
            studentsResponseLiveData.observe(this, studentsResponse -> {
                if (studentsResponse == null) {
                    return;
                }

                if (studentsResponseLiveData.getValue() != null) {
                    adapter.addAll(studentsResponseLiveData.getValue().getStudents());
                    // Example: with 21 adapter items and a total of 40, 20 < 40 gives More; with
                    // 41 items and a total of 40, 40 < 40 is false, giving Done.
                    StudentsViewModel.Paging studentsPaging = (adapter.getItemCount() - 1 < studentsResponseLiveData.getValue().getTotalStudents()) ? StudentsViewModel.Paging.More : StudentsViewModel.Paging.Done;
                    updateStudentsPaging(studentsPaging);
                }
                // Any non-null response ends loading and lifts the paging pause set by
                // onLoadNextPage.
                setLoading(false);
            });
        }
    }

    private void getStudentsPaging() {
        if (getActivity() != null) {
            // Removing first keeps repeated refreshes from stacking more paging observers on the
            // same LiveData.
            studentsViewModel.getPaging().removeObservers(this);
            studentsViewModel.getPaging().observe(this, paging -> updateStudentsPaging(paging));
        }
    }

    private void updateStudentsPaging(@Nullable StudentsViewModel.Paging paging) {
        if (paging == null) {
            return;
        }

        switch (paging) {
            case More:
                // More shows the footer's loading state and clears the end flag, so paging can
                // keep going.
                adapter.getFooterCallbacks().onLoading();
                adapter.setEnd(false);
                break;
            case Done:
                onEndOfBook();
                break;
            default: break;
        }
    }

    private boolean hasInternetConnection() {
        // A missing connectivity manager counts as offline, so every caller then shows the
        // no-internet state.
        return (getConnectivityManager() != null && getConnectivityManager().isConnected(true));
    }
}
