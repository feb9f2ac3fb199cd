/*
 * Shows the lessons of one status, taken from the fragment arguments, in a paged list that loads
 * through the shared LessonsViewModel. onCreateView finds the views. onActivityCreated builds the
 * pager, the adapter (seeded from a retained bundle if one exists) and the empty-view monitor,
 * then loads. onResume and onRefresh clear the list and reload it. loadLessons fetches the first
 * page and appends each response, while updateLessonsPaging turns the More or Done signal into the
 * adapter's end flag. onSaveInstanceState moves the lesson list into a retained holder keyed by
 * status, and rebuildUnSubmittedLessonsEmptyView pops the unsubmitted holder back into the base
 * class's bundle. Without a connection, the load paths fall back to the base class's offline
 * display.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.recycler.EmptyRecyclerViewMonitor;
import com.dravano.recycler.ListPager;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.viewmodel.LessonsViewModel;
import com.dravano.tutorapp.presentation.adapter.LessonsAdapter;
import com.dravano.tutorapp.presentation.jobs.SavedInstanceFragment;

import java.io.Serializable;
import java.util.Collection;

import timber.log.Timber;

/**
 * Owns the LessonsAdapter that the base class's offline helper receives as a parameter.
 */
public class LessonsListUnSubmittedFragment extends LessonsListFragment {

    protected LessonsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Status chooses the fetch filter, the footer and empty-view content, and the
            // retained-state tag.
            status = (LessonStatus) getArguments().getSerializable("com.dravano.tutorapp.extra.LESSON_STATUS");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lessons_list_un_submitted, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // Pull-to-refresh is handled by this fragment's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);
        loadingView = view.findViewById(R.id.loading_container);
        emptyView = (FrameLayout) view.findViewById(R.id.empty);
        notActiveDeposit = (FrameLayout) view.findViewById(R.id.not_active_deposit);
        emptyStateViewNoInternetConnection = view.findViewById(R.id.empty_state_no_internet);
        floatingActionsMenu = (FloatingActionsMenu) view.findViewById(R.id.fam);

        FloatingActionButton fabSchedule = (FloatingActionButton) view.findViewById(R.id.action_schedule_lesson);
        fabSchedule.setOnClickListener(onScheduleClick);

        FloatingActionButton fabSubmit = (FloatingActionButton) view.findViewById(R.id.action_submit_lesson);
        fabSubmit.setOnClickListener(onSubmitClick);

        Button noInternetConnectionRetryButton = (Button) emptyStateViewNoInternetConnection.findViewById(R.id.retry_button);
        noInternetConnectionRetryButton.setOnClickListener(onRetryButtonClicked);
        // The empty container is rebuilt for the current status. For unsubmitted lessons the
        // rebuild also pops retained state, which onActivityCreated then uses to seed the adapter,
        // so this must run first.
        emptyView.removeAllViewsInLayout();
        rebuildUnSubmittedLessonsEmptyView(inflater);

        // The action bar height is resolved so the refresh spinner is placed below the bar instead
        // of under it.
        TypedValue typedValue = new TypedValue();
        if (getActivity() != null) {
            getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        }
        swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typedValue.resourceId));

        // Restores the refresh flag that onSaveInstanceState writes back after clearing the
        // bundle.
        if (savedInstanceState != null) {
            requiresRefresh = savedInstanceState.getBoolean("refresh", false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The pager reports to this fragment through onLoadNextPage and onEndOfBook, and it is
        // built only when an activity is attached.
        if (getActivity() != null) {
            listPager = new ListPager.Builder().setRecyclerView(recyclerView).setPagingListener(this)
                    .setPagingOffsetTrigger(getActivity().getResources().getInteger(R.integer.default_page_load_offset))
                    .create();
        }

        LessonsFooter footerCallbacks = new LessonsFooter(getActivity());

        // Seeds the adapter from the first non-null retained bundle, checked as completed,
        // unsubmitted, then scheduled; with none, the adapter starts empty. Only the unsubmitted
        // bundle is filled in this class, by rebuildUnSubmittedLessonsEmptyView.
        if (savedInstanceRetainStateCompleted == null && savedInstanceRetainStateScheduled == null && savedInstanceRetainStateUnsubmitted == null) {
            adapter = new LessonsAdapter(getActivity(), footerCallbacks);
        } else if (savedInstanceRetainStateCompleted != null) {
            adapter = new LessonsAdapter(getActivity(), (Collection<Lesson>) savedInstanceRetainStateCompleted.getSerializable(OUT_LESSONS), footerCallbacks);
        } else if (savedInstanceRetainStateUnsubmitted != null) {
            adapter = new LessonsAdapter(getActivity(), (Collection<Lesson>) savedInstanceRetainStateUnsubmitted.getSerializable(OUT_LESSONS), footerCallbacks);
        } else {
            adapter = new LessonsAdapter(getActivity(), (Collection<Lesson>) savedInstanceRetainStateScheduled.getSerializable(OUT_LESSONS), footerCallbacks);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The monitor switches among the empty, loading and content views based on the adapter;
        // setLoading needs it to exist.
        emptyRecyclerViewMonitor = new EmptyRecyclerViewMonitor.Builder().setEmptyView(emptyView)
                .setLoadingView(loadingView).setContentView(recyclerView).setAdapter(adapter).create();

        // Needs the pager, adapter and monitor created above, since the load toggles all three
        // through setLoading.
        checkInternetConnectionAndUpdateDisplayAndData();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending refresh runs only when no detail screen is open from a schedule or submit
        // result, and the preference set after scheduling or submitting also forces one. When
        // connected, the block below refreshes again anyway.
        if (requiresRefresh && !skipRefresh) {
            onRefresh();
        } else if (getPreferences().getUserHasScheduledOrSubmittedLesson()) {
            onRefresh();
        }

        if (getConnectivityManager() != null && getConnectivityManager().isConnected(true)) {

            // After sign-up started from the submit button, the cached view model data is cleared
            // and the first page is fetched again; the preference is not reset here.
            if (getPreferences().getHasSignUFromSubmitButton()) {
                lessonsViewModel.setLessonsDataAllListFragmentUnSubmitted(null);
                loadLessons();
            }

            // The listener is attached on resume and removed in onPause, so lesson selections are
            // handled only while the fragment is resumed.
            adapter.addListener(onLessonSelected);
            onRefresh();
        } else {
            updateDisplayIfNotHavingInternetConnection(adapter);
        }
    }

    @Override
     public void onSaveInstanceState(Bundle outState) {
        // Items and the refresh flag are written first so that the clone pushed below contains
        // them.
        if (adapter != null) {
            outState.putSerializable(OUT_LESSONS, (Serializable) adapter.getItems());
        }

        outState.putBoolean("refresh", requiresRefresh);

        // Unsubmitted state goes to the UNSUBMITTED holder and also clears the
        // scheduled-or-submitted preference; any other status uses the SCHEDULED holder.
        switch (status) {
            case UNSUBMITTED:
                if (getFragmentManager() != null) {
                    SavedInstanceFragment saved = SavedInstanceFragment.getInstance(getFragmentManager(), UNSUBMITTED);
                    // A clone is stored under a tag chosen by status before outState is cleared.
                    // From then on, the lesson list lives only in that retained copy; the refresh
                    // flag is written back.
                    saved.pushData((Bundle) outState.clone());
                }
                outState.clear();
                getPreferences().setUserHasScheduledOrSubmittedLesson(false);
                break;
            default:
                if (getFragmentManager() != null) {
                    SavedInstanceFragment saved = SavedInstanceFragment.getInstance(getFragmentManager(), SCHEDULED);
                    saved.pushData((Bundle) outState.clone());
                }
                outState.clear();
                break;
        }
        // Only the refresh flag stays in the system bundle, and onCreateView reads it back.
        outState.putBoolean("refresh", requiresRefresh);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // Pairs with addListener in onResume.
        adapter.removeListener();
        super.onPause();
    }

    private final View.OnClickListener onRetryButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry runs the same connection check as the first load, which reloads without
            // clearing the adapter.
            checkInternetConnectionAndUpdateDisplayAndData();
        }
    };

    /**
     * A full reload: the list and its end flag are cleared and loading is shown before anything is
     * requested, so no stale rows stay visible while the fetch runs.
     */
    @Override
    public void onRefresh() {
        if (noInternetConnection()) {
            updateDisplayIfNotHavingInternetConnection(adapter);
        } else {
            emptyStateViewNoInternetConnection.setVisibility(View.GONE);
            floatingActionsMenu.setEnabled(true);
            adapter.clear();
            adapter.setEnd(false);

            setLoading(true);

            updateLastRefresh();

            // Clears the cached unsubmitted data before loadLessons requests the first page again.
            if (lessonsViewModel != null) {
                lessonsViewModel.setLessonsDataAllListFragmentUnSubmitted(null);
            }

            // getLessonsState also binds lessonsViewModel when it is still null. It must run
            // before loadLessons, which skips the fetch when there is no view model.
            getLessonsState();

            loadLessons();

            getLessonsPaging();

            // If no response value is available yet and the list is empty, the list is hidden and
            // the empty view is rebuilt for the status.
            if (lessonsResponseLiveData.getValue() == null && adapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                rebuildUnSubmittedLessonsEmptyView(getLayoutInflater());
            }
        }
    }

    @Override
    public void onLoadNextPage() {
        // The next page is only requested when the total exceeds one page, and the current item
        // count is used as the offset. With pageSize 20 and a total of 15, nothing is requested,
        // and loading is not shown.
        if ( lessonsResponseLiveData.getValue() != null
                && lessonsResponseLiveData.getValue().getTotalResultsCount().intValue() > pageSize) {

            // Loading is then shown and the pager paused; setLoading(false), called when a
            // response or a settled view model state arrives, clears both.
            lessonsViewModel.getLessonsAllListFragmentUnSubmittedNextPage(getUserManager().getCurrentUserId(),
                    pageSize, status, lessonsResponseLiveData.getValue().getTotalResultsCount(), adapter.getItemCount());

            emptyRecyclerViewMonitor.setLoading(true);
            listPager.setSkipPaging(true);
        }
    }

    @Override
    public void onEndOfBook() {
        // Marks the adapter as at its end; the adapter is null until onActivityCreated has run.
        if (adapter != null) {
            adapter.setEnd(true);
        }
    }

    /**
     * Binds the paging observer to the fragment's own lifecycle and removes any earlier one first,
     * so repeated refreshes keep a single observer.
     */
    private void getLessonsPaging() {
        if (getActivity() != null) {
            lessonsViewModel.getPaging().removeObservers(this);
            lessonsViewModel.getPaging().observe(this, paging -> {
                updateLessonsPaging(paging);
            });
        }
    }

    /**
     * Fetches the first page at offset 0 only for UNSUBMITTED status with a view model present;
     * other statuses load nothing here.
     */
    private void loadLessons() {
        if (getConnectivityManager() != null && getConnectivityManager().isConnected(true)) {
            setLoading(true);
            if (status.equals(LessonStatus.UNSUBMITTED) && lessonsViewModel != null) {
                lessonsResponseLiveData = lessonsViewModel.getLessonsAllListFragmentUnSubmitted(getUserManager().getCurrentUserId(),
                        pageSize, 0, LessonStatus.UNSUBMITTED);

                // Each response is appended rather than replacing the list, which is why onRefresh
                // clears the adapter before calling this.
                lessonsResponseLiveData.observe(this, lessonResponse -> {
                    Timber.d("Got another page");
                    if (lessonResponse == null) {
                        Timber.d("We appear to be done paging");
                    } else {
                        if (lessonsResponseLiveData.getValue() != null) {
                            adapter.addAll(lessonResponse.getLessons());

                            // With a total of 15 results, an item count of 15 gives 14 < 15 and so
                            // More, while a count of 16 gives Done.
                            LessonsViewModel.Paging paging = adapter.getItemCount() - 1 < lessonsResponseLiveData.getValue().getTotalResultsCount().intValue() ?
                                    LessonsViewModel.Paging.More : LessonsViewModel.Paging.Done;
                            updateLessonsPaging(paging);
                        }
                    }
                    // Loading ends after every response, including a null one.
                    setLoading(false);
                });
            }
        }
    }

    private void updateLessonsPaging(@Nullable LessonsViewModel.Paging paging) {
        if (paging == null) {
            return;
        }
        // More clears the end flag, Done sets it through onEndOfBook, and a null signal changes
        // nothing.
        switch (paging) {
            case More:
                adapter.getFooterCallbacks().onLoading();
                adapter.setEnd(false);
                break;
            case Done:
                onEndOfBook();
                break;
        }
    }

    private void checkInternetConnectionAndUpdateDisplayAndData() {
        if (noInternetConnection()) {
            updateDisplayIfNotHavingInternetConnection(adapter);
        } else {
            updateDisplayAndDataIfHavingInternetConnection();
        }
    }

    /**
     * Unlike onRefresh, this path keeps the current items and the cached view model data.
     */
    private void updateDisplayAndDataIfHavingInternetConnection() {
        emptyStateViewNoInternetConnection.setVisibility(View.GONE);
        floatingActionsMenu.setEnabled(true);

        getLessonsState();
        loadLessons();
        getLessonsPaging();

        // Rebuilding the empty view here also pops retained unsubmitted state into the base
        // class's field.
        if (lessonsResponseLiveData.getValue() == null && adapter.getItemCount() == 0) {
            rebuildUnSubmittedLessonsEmptyView(getLayoutInflater());
        }
    }

    private void rebuildUnSubmittedLessonsEmptyView(LayoutInflater inflater) {
        emptyView.removeAllViews();
        // Unsubmitted lessons get their own empty layout and take the retained holder's data
        // through popData, which onSaveInstanceState pushed. Other statuses show a generic empty
        // text.
        switch (status) {
            case UNSUBMITTED:
                inflater.inflate(R.layout.lesson_unsubmitted_empty, emptyView, true);
                if (getFragmentManager() != null) {
                    savedInstanceRetainStateUnsubmitted = SavedInstanceFragment.getInstance(getFragmentManager(), UNSUBMITTED).popData();
                }
                break;

            default:
                TextView textView = new TextView(getActivity());
                textView.setText(getString(R.string.generic_list_empty));
                emptyView.addView(textView);
                break;
        }
    }
}
