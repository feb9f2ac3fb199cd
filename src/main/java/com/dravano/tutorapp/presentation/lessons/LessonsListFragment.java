/*
 * Shared base for lesson list screens: it holds the views, pager, view model and flags that a
 * subclass fills in, and supplies the click handlers, activity-result routing and loading toggle
 * that those subclasses wire up. Schedule and submit actions start activities for result. A
 * successful result opens the lesson detail for the returned id, and a successful detail result
 * triggers onRefresh. The view model's loading state drives setLoading, which keeps the swipe
 * spinner, empty-view monitor and pager skip flag in step. onRefresh, onLoadNextPage and
 * onEndOfBook do nothing here, so list loading comes only from an overriding subclass.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.LessonsResponse;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.recycler.EmptyRecyclerViewMonitor;
import com.dravano.recycler.ListPager;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.viewmodel.LessonsViewModel;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.presentation.adapter.LessonsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * A fragment representing a list of lessons.
 */
@SuppressWarnings({
        "unused"
})
public class LessonsListFragment
        extends AutoRefreshBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ListPager.PagingListener {

    // Key under which the subclass stores the adapter's lesson items in the saved-state bundle.
    protected static final String OUT_LESSONS = "lessons";
    // UNSUBMITTED and SCHEDULED serve as tags for the retained-state holders that the subclass
    // pushes to and pops from.
    protected static final String UNSUBMITTED = "unsubmitted";
    protected static final String COMPLETED = "completed";
    protected static final String SCHEDULED = "scheduled";

    // Request codes passed to startActivityForResult; onActivityResult matches on them to decide
    // whether to open the lesson detail or to refresh.
    protected static final int REQUEST_SCHEDULE_LESSON = 100;
    protected static final int REQUEST_SUBMIT_LESSON = 101;
    protected static final int REQUEST_DETAIL_LESSON = 102;

    protected LessonsViewModel lessonsViewModel;
    // Number of lessons requested per page, read from resources in onCreate; it stays 0 if no
    // activity is attached at that point.
    protected int pageSize;

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    protected View loadingView;

    @Nullable
    protected FrameLayout emptyView;

    @Nullable
    protected FrameLayout notActiveDeposit;

    protected View emptyStateViewNoInternetConnection;

    protected FloatingActionsMenu floatingActionsMenu;

    // Set from the tutor fetched on a submit click; together with the lesson-hours value below, it
    // decides whether the submit flow or the sign-up flow opens.
    protected boolean hasActiveDirectDepositSubmittedOrUnSubmitted;

    // Lesson hours from the tutor's statistics, converted with intValue; any nonzero value allows
    // submitting even without an active deposit account.
    protected int hasLessonsHoursDirectDepositSubmittedOrUnSubmitted;

    // Retained bundles, one per status. The subclass seeds its adapter from the first non-null one
    // and fills only the unsubmitted one itself.
    @Nullable
    protected Bundle savedInstanceRetainStateCompleted;

    @Nullable
    protected Bundle savedInstanceRetainStateScheduled;

    @Nullable
    protected Bundle savedInstanceRetainStateUnsubmitted;

    protected EmptyRecyclerViewMonitor emptyRecyclerViewMonitor;

    protected ListPager listPager;
    protected LiveData<LessonsResponse> lessonsResponseLiveData;
    protected LessonStatus status;

    // Set after a schedule or submit result so that the next resume reloads the list; skipRefresh
    // holds that reload back while the detail screen opened from the same result is showing.
    protected boolean requiresRefresh = false;

    protected boolean skipRefresh = false;

    protected Tutor tutor;

    protected Button jobsButton;

    protected View scheduledEmpty;

    protected final View.OnClickListener onJobsClick = view -> startActivity(new Intent("com.dravano.tutorapp.intent.action.JOBS"));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, so the retained bundles, the view model
        // reference and the flags survive a configuration change.
        setRetainInstance(true);
        if (getActivity() != null) {
            pageSize = getActivity().getResources().getInteger(R.integer.default_page_size);
        }
        // Read once at creation and not updated anywhere in this class.
        tutor = getUserManager().getCurrentTutor();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so only the branch below that opens the detail screen leaves it
        // set; when the detail returns, it is cleared again and the pending refresh can run.
        skipRefresh = false;
        // A successful schedule or submit chains straight into the detail screen for the returned
        // lesson id, or -1 when the extra is missing. Its result comes back here as
        // REQUEST_DETAIL_LESSON.
        if ((requestCode == REQUEST_SCHEDULE_LESSON || requestCode == REQUEST_SUBMIT_LESSON) && resultCode == Activity.RESULT_OK) {
            Timber.d("Opening lesson detail for lesson_id: " + data.getLongExtra("com.dravano.tutorapp.extra.LESSON_ID", -1));
            requiresRefresh = true;
            skipRefresh = true;
            Intent intent = new Intent("com.dravano.tutorapp.intent.action.LESSON");
            intent.putExtra("com.dravano.tutorapp.extra.LESSON_ID", data.getLongExtra("com.dravano.tutorapp.extra.LESSON_ID", -1));
            intent.putExtra("com.dravano.tutorapp.extra.FROM_LESSON_EDIT", true);
            startActivityForResult(intent, REQUEST_DETAIL_LESSON);
        } else if (requestCode == REQUEST_DETAIL_LESSON && resultCode == Activity.RESULT_OK) {
            // The detail screen reported success, so the list reloads through the subclass's
            // onRefresh.
            onRefresh();
        }
    }

    protected final View.OnClickListener onScheduleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu is collapsed before leaving, so it is closed when the user returns.
            floatingActionsMenu.collapse();
            getAnalytics().trackLessonClickedScheduleNew();
            Intent intent = new Intent("com.dravano.tutorapp.intent.action.SCHEDULE_LESSON");
            startActivityForResult(intent, REQUEST_SCHEDULE_LESSON);
        }
    };

    protected final View.OnClickListener onSubmitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            floatingActionsMenu.collapse();
            getAnalytics().trackLessonClickedSubmitNew();
            // The decision waits for an asynchronous tutor fetch, so nothing opens until the
            // response arrives.
            getTutorApi().getTutor(getUserManager().getCurrentUserId(), true).enqueue(new Callback<Tutor>() {
                @Override
                public void onResponse(@NonNull Call<Tutor> call, @NonNull Response<Tutor> response) {
                    // Drops the response if the fragment was detached while the request was in
                    // flight, because starting an activity needs a host.
                    if (getActivity() == null || !isAdded()) return;
                    if (response.body() != null) {
                        hasActiveDirectDepositSubmittedOrUnSubmitted = response.body().getHasActiveDirectDepositAccount();

                        hasLessonsHoursDirectDepositSubmittedOrUnSubmitted = response.body().getStatistics().getLessonHours().intValue();

                        // Submit opens only with an active deposit account or nonzero lesson
                        // hours. Otherwise sign-up starts, and a preference records that it came
                        // from the submit button; the subclass's onResume checks that preference
                        // to reload lessons.
                        if (hasActiveDirectDepositSubmittedOrUnSubmitted || hasLessonsHoursDirectDepositSubmittedOrUnSubmitted != 0) {
                            Intent intent = new Intent("com.dravano.tutorapp.intent.action.SUBMIT_LESSON");
                            startActivityForResult(intent, REQUEST_SUBMIT_LESSON);
                        } else {
                            Intent intent = new Intent("com.dravano.tutorapp.intent.action.SIGN_UP_LESSON");
                            intent.putExtra("signUpLesson", true);
                            startActivity(intent);
                            getPreferences().setHasSignUpFromSubmitButton(true);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Tutor> call, @NonNull Throwable t) {
                    // A failure is only logged, so the button press then has no visible effect.
                    Timber.e(t.getMessage());
                }
            });
        }
    };

    // Applies one loading flag in three places; the pager stops requesting pages while a load
    // runs. The subclass must create swipeRefreshLayout, emptyRecyclerViewMonitor and listPager
    // before this is called.
    protected void setLoading(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
        emptyRecyclerViewMonitor.setLoading(loading);
        listPager.setSkipPaging(loading);
    }

    // Binds the view model scoped to the activity, so sibling fragments share it; with no activity
    // attached, the view model already held is reused.
    protected void getLessonsState() {
        if (getActivity() != null) {
            lessonsViewModel = ViewModelProviders.of(getActivity()).get(LessonsViewModel.class);
        }
        // The fragment's view is the lifecycle owner, and the previous observer is removed first,
        // so repeated refreshes do not stack observers.
        lessonsViewModel.getState().removeObservers(getViewLifecycleOwner());
        // Loaded and Error both end loading, and null states are ignored.
        lessonsViewModel.getState().observe(getViewLifecycleOwner(), loadingState -> {
            if (loadingState == null) {
                return;
            }
            switch (loadingState) {
                case Loading:
                    setLoading(true);
                    break;
                case Loaded:
                    setLoading(false);
                    break;
                case Error:
                    setLoading(false);
                    break;
            }
        });
    }

    protected boolean noInternetConnection() {
        // A missing connectivity manager counts as offline.
        return getConnectivityManager() == null || !getConnectivityManager().isConnected(true);
    }

    // Puts the list into its offline state. Marking the pager at its end stops page requests while
    // offline, and the action menu is disabled so no schedule or submit starts without a
    // connection.
    protected void updateDisplayIfNotHavingInternetConnection(LessonsAdapter lessonsAdapter) {
        if (lessonsAdapter.getItemCount() != 0) {
            lessonsAdapter.clear();
        }
        listPager.setEndOfBook(true);

        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
        floatingActionsMenu.setEnabled(false);
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEndOfBook() {
        // do nothing
    }

    // Passes id and status to the detail screen; its result is handled as REQUEST_DETAIL_LESSON in
    // onActivityResult.
    protected LessonsAdapter.OnLessonSelected onLessonSelected = new LessonsAdapter.OnLessonSelected() {
        @Override
        public void onSelected(Lesson lesson) {

            Intent lessonDetail = new Intent("com.dravano.tutorapp.intent.action.LESSON");
            lessonDetail.putExtra("com.dravano.tutorapp.extra.LESSON_ID", lesson.getId());
            lessonDetail.putExtra("com.dravano.tutorapp.extra.LESSON_STATUS", lesson.getLessonStatus());
            startActivityForResult(lessonDetail, REQUEST_DETAIL_LESSON);

            getAnalytics().trackLessonClicked(lesson.getId(), lesson.getLessonStatus());
        }
    };

    // The base class's periodic refresh is routed into onRefresh, which the subclass overrides.
    @Override
    public void onAutoRefresh() {
        super.onAutoRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadNextPage() {
        // do nothing
    }

    // Supplies footer rows to the paging adapter: a loading label while more pages are expected,
    // and an end label that depends on the status. Each call inflates a new view with no parent.
    class LessonsFooter implements DravaNoBasePagingRecyclerAdapter.FooterCallbacks {
        Context context;

        LessonsFooter(Context c) {
            context = c;
        }

        @Override
        public View onLoading() {
            LayoutInflater inflater = LayoutInflater.from(context);
            TextView textView = (TextView) inflater.inflate(R.layout.row_footer_text, null, false);
            textView.setText(R.string.footer_loading);
            return textView;
        }

        @Override
        public View onEnd() {
            LayoutInflater inflater = LayoutInflater.from(context);
            TextView textView = (TextView) inflater.inflate(R.layout.row_footer_text, null, false);
            // Reads the enclosing fragment's status at call time; a status outside these three
            // leaves the text as the layout inflated it.
            switch (status) {
                case SCHEDULED:
                    textView.setText(new SpannableString(getString(R.string.lessons_list_end_footer_scheduled)));
                    break;
                case UNSUBMITTED:
                    textView.setText(new SpannableString(getString(R.string.lessons_list_end_footer_unsubmitted)));
                    break;
                case COMPLETED:
                    textView.setText(new SpannableString(getString(R.string.lessons_list_end_footer_submitted)));
                    break;
            }
            return textView;
        }
    }
}
