/*
 * Shows the upcoming lessons for one status as a paged list, with pull-to-refresh, loading, empty
 * and no-connection states, and a floating menu to schedule or submit a lesson. onCreateView wires
 * the views, and onActivityCreated builds the pager, the adapter and the empty-view monitor before
 * starting the first load. A load goes from loadLessons through view-model LiveData into
 * adapter.addAll and then updateLessonsPaging, which either keeps the footer loading or marks the
 * list ended. onRefresh clears the adapter and starts over, and onLoadNextPage asks the view model
 * for later pages. onSaveInstanceState moves the lesson list into a retained SavedInstanceFragment
 * under "scheduled"; the saved Bundle keeps only the refresh flag.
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
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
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

public class LessonsListUpcomingFragment extends LessonsListFragment {

	protected LessonsAdapter adapter;
	/**
	 * Re-runs the connection check, which reloads lessons when the device is online.
	 */
	private final View.OnClickListener onRetryButtonClicked = v -> checkInternetConnectionAndUpdateDisplay();
	/**
	 * Kept in a field so every call to getLessonsPaging registers the same observer instance with
	 * this fragment as owner.
	 */
	private final Observer<LessonsViewModel.Paging> pagingObserver = this::updateLessonsPaging;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Reads the status under the same argument key that LessonsTabsFragment uses.
			status = (LessonStatus) getArguments().getSerializable("com.dravano.tutorapp.extra.LESSON_STATUS");
		}
	}

	@Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_lessons_list, container, false);
		recyclerView = (RecyclerView) v.findViewById(R.id.list);
		swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.accent);

		loadingView = v.findViewById(R.id.loading_container);
		emptyView = (FrameLayout) v.findViewById(R.id.empty);
		notActiveDeposit = (FrameLayout) v.findViewById(R.id.not_active_deposit);
		emptyStateViewNoInternetConnection = v.findViewById(R.id.empty_state_no_internet);
		floatingActionsMenu = (FloatingActionsMenu) v.findViewById(R.id.fam);
		FloatingActionButton actionA = (FloatingActionButton)v.findViewById(R.id.action_schedule_lesson);
		actionA.setOnClickListener(onScheduleClick);
		FloatingActionButton actionB = (FloatingActionButton) v.findViewById(R.id.action_submit_lesson);
		actionB.setOnClickListener(onSubmitClick);

		Button buttonRetry = (Button) emptyStateViewNoInternetConnection.findViewById(R.id.retry_button);
		buttonRetry.setOnClickListener(onRetryButtonClicked);
		// Empties the container so the rebuild below inflates into a clean layout.
		emptyView.removeAllViewsInLayout();
		rebuildUpcomingLessonsEmptyView(inflater);

		// Resolves the action bar height so the refresh spinner appears below the toolbar.
		TypedValue typedValue = new TypedValue();
		if (getActivity() != null) {
			getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
		}
		swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typedValue.resourceId));

		if (savedInstanceState != null) {
			// Restores the flag that onSaveInstanceState writes; onResume checks it.
			requiresRefresh = savedInstanceState.getBoolean("refresh", false);
		}
		return v;
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		if (getActivity() != null) {
			// The pager calls onLoadNextPage once scrolling comes within the configured offset of
			// the list's end.
			this.listPager = new ListPager.Builder()
					.setRecyclerView(recyclerView)
					.setPagingListener(this)
					.setPagingOffsetTrigger(getActivity().getResources().getInteger(R.integer.default_page_load_offset))
					.create();
		}
		LessonsListFragment.LessonsFooter footer = new LessonsListFragment.LessonsFooter(getActivity());

		// Seeds the adapter from the first non-null retained bundle, checked in the order
		// completed, unsubmitted, scheduled, and otherwise starts empty; in this file only the
		// scheduled bundle gets assigned, by rebuildUpcomingLessonsEmptyView during onCreateView.
		if(savedInstanceRetainStateCompleted == null && savedInstanceRetainStateScheduled == null && savedInstanceRetainStateUnsubmitted == null) {
			adapter = new LessonsAdapter(getActivity(), footer);
		} else if (savedInstanceRetainStateCompleted != null) {
			adapter = new LessonsAdapter(getActivity(), (Collection) savedInstanceRetainStateCompleted.getSerializable("lessons"), footer);
		} else if (savedInstanceRetainStateUnsubmitted != null) {
			adapter = new LessonsAdapter(getActivity(), (Collection) savedInstanceRetainStateUnsubmitted.getSerializable("lessons"), footer);
		} else {
			adapter = new LessonsAdapter(getActivity(), (Collection) savedInstanceRetainStateScheduled.getSerializable("lessons"), footer);
		}

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// This monitors the recycler view as well as the adapter. When one of those is empty we toggle the visibility of the
		// corresponding view, the loading view or the empty view.
		this.emptyRecyclerViewMonitor = new EmptyRecyclerViewMonitor.Builder()
				.setEmptyView(emptyView)
				.setLoadingView(loadingView)
				.setContentView(recyclerView)
				.setAdapter(adapter)
				.create();

		// Starts the first load before the parent's onActivityCreated runs.
		checkInternetConnectionAndUpdateDisplay();

		super.onActivityCreated(savedInstanceState);
	}

	@Override public void onResume() {
		super.onResume();

		// Refreshes when a refresh was requested and not skipped, or after the user scheduled or
		// submitted a lesson.
		if (requiresRefresh && !skipRefresh) {
			onRefresh();
		} else if(getPreferences().getUserHasScheduledOrSubmittedLesson()) {
			onRefresh();
		}

        if(getConnectivityManager() != null && getConnectivityManager().isConnected(true)) {

            // After the sign-up flow started from the submit button, cached view-model data is
            // dropped so the load fetches fresh data.
            if (getPreferences().getHasSignUFromSubmitButton()) {
                lessonsViewModel.setLessonsDataAllListFragment(null);
                loadLessons();
            }

            // Added here and removed in onPause, so lesson selection is handled only while the
            // fragment is resumed.
            adapter.addListener(onLessonSelected);

            onRefresh();

            // If nothing has arrived yet and the adapter is empty, the list is hidden and the
            // empty view is shown.
            if (lessonsResponseLiveData.getValue() == null && adapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                rebuildUpcomingLessonsEmptyView(getLayoutInflater());
            }
        } else {
            updateDisplayIfNotHavingInternetConnection(adapter);
        }
	}

	@Override public void onSaveInstanceState(Bundle bundle) {
		if (adapter != null) {
			// Stored under "lessons", the key onActivityCreated reads back from the retained
			// bundle.
			bundle.putSerializable("lessons", (Serializable) adapter.getItems());
		}
		bundle.putBoolean("refresh", requiresRefresh);
		// Both branches push a copy of the bundle to the retained fragment under "scheduled" and
		// then clear it; only SCHEDULED also resets the scheduled-or-submitted preference.
		switch (status) {
			case SCHEDULED:
				if (getFragmentManager() != null) {
					SavedInstanceFragment.getInstance(getFragmentManager(), "scheduled").pushData((Bundle) bundle.clone());
				}
				bundle.clear();
				getPreferences().setUserHasScheduledOrSubmittedLesson(false);
				break;
			default:
				if (getFragmentManager() != null) {
					SavedInstanceFragment.getInstance(getFragmentManager(), "scheduled").pushData((Bundle) bundle.clone());
				}
				bundle.clear();
				break;
		}
		// Written again because clear() removed it, and onCreateView reads it back on recreation.
		bundle.putBoolean("refresh", requiresRefresh);

		super.onSaveInstanceState(bundle);
	}

	@Override public void onPause() {
		// Matches addListener in onResume.
		adapter.removeListener();
		super.onPause();
	}

	@Override public void onRefresh() {
		if (noInternetConnection()) {
			updateDisplayIfNotHavingInternetConnection(adapter);
		} else {
			emptyStateViewNoInternetConnection.setVisibility(View.GONE);
			floatingActionsMenu.setEnabled(true);
			// Clearing the adapter and resetting the end flag makes the reload start from offset 0
			// with the footer able to show loading.
			adapter.clear();
			adapter.setEnd(false);

			setLoading(true);
			updateLastRefresh();

			if (lessonsViewModel != null) {
				// Drops cached view-model data so the following load does not reuse the old
				// response.
				lessonsViewModel.setLessonsDataAllListFragment(null);
			}
			getLessonsState();
			loadLessons();
			getLessonsPaging();
		}
	}

	@Override public void onLoadNextPage() {
		// The next page is only requested when the total exceeds one page; the data source turns
		// the item count (footer included) into a page number. With pageSize 20 and a total of 15,
		// nothing is requested and loading is not shown.
		if(lessonsResponseLiveData != null && lessonsResponseLiveData.getValue() != null && lessonsResponseLiveData.getValue().getTotalResultsCount() > pageSize){
			lessonsViewModel.getLessonsAllListFragmentUpcomingNextPage(getUserManager().getCurrentUserId(), pageSize, status, lessonsResponseLiveData.getValue().getTotalResultsCount(), adapter.getItemCount());
			// Shows loading in the monitor and sets the pager to skip paging while this page
			// request is made.
			emptyRecyclerViewMonitor.setLoading(true);
			listPager.setSkipPaging(true);
		}
	}

	// Since this fragment hosts a list, we can set that list as "ended".
	// No more items can be loaded.
	@Override public void onEndOfBook() {
		// Called directly and from updateLessonsPaging on Done; the null check covers a call
		// before onActivityCreated creates the adapter.
		if (adapter != null) {
			adapter.setEnd(true);
		}
	}

	private void getLessonsPaging() {
		if (getActivity() != null) {
			// Uses this fragment as lifecycle owner, so updates stop when the fragment is
			// destroyed.
			lessonsViewModel.getPaging().observe(this, pagingObserver);
		}
	}

	private void loadLessons() {
		if(getConnectivityManager() != null && getConnectivityManager().isConnected(true)) {
			setLoading(true);
			// Only SCHEDULED fetches anything; other statuses leave the adapter as it is.
			if (status.equals(LessonStatus.SCHEDULED)) {
				if (lessonsViewModel != null) {
					// The first page always starts at offset 0 with the parent's pageSize.
					lessonsResponseLiveData = lessonsViewModel.getLessonsAllListFragmentUpcoming(getUserManager().getCurrentUserId(), pageSize, 0, LessonStatus.SCHEDULED);
					lessonsResponseLiveData.observe(this, lessonsResponse -> {
						Timber.d("Got another page");
						// A null response only stops the loading state and leaves the paging state
						// unchanged.
						if (lessonsResponse == null) {
							Timber.d("We appear to be done paging");
							setLoading(false);
						} else {
							if (lessonsResponseLiveData.getValue() != null) {
								adapter.addAll(lessonsResponse.getLessons());
								// The adapter count includes the footer, so one is subtracted:
								// with 20 lessons shown (count 21) and a total of 45, 20 < 45
								// gives More; with 45 shown, 45 < 45 is false and gives Done.
								updateLessonsPaging((adapter.getItemCount() - 1) < lessonsResponseLiveData.getValue().getTotalResultsCount() ? LessonsViewModel.Paging.More : LessonsViewModel.Paging.Done);
							}
						}
						setLoading(false);

					});
				}
			}
		}
	}

	private void updateLessonsPaging(@Nullable LessonsViewModel.Paging paging) {
		// LiveData may deliver null, which changes nothing.
		if (paging == null) {
			return;
		}

		switch (paging) {
			case More:
				// More keeps the footer in its loading state and the list open, so the pager can
				// still ask for pages.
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
		if (noInternetConnection()) {
			updateDisplayIfNotHavingInternetConnection(adapter);
		} else {
			updateDisplayIfHavingInternetConnection();
		}
	}

	private void updateDisplayIfHavingInternetConnection() {
		emptyStateViewNoInternetConnection.setVisibility(View.GONE);
		floatingActionsMenu.setEnabled(true);
		setLoading(true);

		getLessonsState();
		loadLessons();
		getLessonsPaging();

		// Runs right after the load starts, so the value is usually still null and an empty
		// adapter shows the empty view until lessons arrive.
		if (lessonsResponseLiveData.getValue() == null && adapter.getItemCount() == 0) {
			recyclerView.setVisibility(View.GONE);
			rebuildUpcomingLessonsEmptyView(getLayoutInflater());
		}
	}

	private void rebuildUpcomingLessonsEmptyView(final LayoutInflater inflater) {
		// Built once per instance for SCHEDULED: after scheduledEmpty or jobsButton is set, later
		// calls only show emptyView. The default branch sets neither, so for other statuses the
		// text view is replaced on each call.
		if (scheduledEmpty == null && jobsButton == null) {
			switch (status) {
				case SCHEDULED:
					scheduledEmpty = inflater.inflate(R.layout.lesson_scheduled_empty, emptyView, true);
					jobsButton = (Button) scheduledEmpty.findViewById(R.id.jobs_button);
					jobsButton.setOnClickListener(onJobsClick);
					if (getFragmentManager() != null) {
						// Pops the bundle that onSaveInstanceState pushed; onActivityCreated then
						// uses it to seed the adapter.
						savedInstanceRetainStateScheduled = SavedInstanceFragment.getInstance(getFragmentManager(), "scheduled").popData();
					}
					break;
				default:
					TextView emptyStateTextView = new TextView(getActivity());
					emptyStateTextView.setText(getString(R.string.generic_list_empty));
					emptyView.removeAllViews();
					emptyView.addView(emptyStateTextView);
					break;
			}
		}
		emptyView.setVisibility(View.VISIBLE);
	}

}
