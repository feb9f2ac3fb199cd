/*
 * Shows the tutor's student reviews in a paged, pull-to-refresh list and lets them mark one; when
 * the wizard calls updateJobApplication, the marked review's id goes into the application and the
 * review itself goes to the activity. onActivityCreated builds the pager, the adapter and the
 * empty-view monitor in that order. It then takes the view model shared through the activity and
 * observes its state, requests the first page, and observes the view model's paging signal. Every
 * loading change goes through setLoading, so the monitor, the refresh spinner and the pager's skip
 * flag always move together.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.api.tutor.model.StudentReview;
import com.dravano.api.tutor.model.StudentReviewResponse;
import com.dravano.recycler.EmptyRecyclerViewMonitor;
import com.dravano.recycler.ListPager;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.viewmodel.StudentReviewsViewModel;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.adapter.AddTestimonialAdapter;
import com.dravano.tutorapp.presentation.view.RecyclerListDividerDecoration;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

import timber.log.Timber;

/**
 * Allow the Tutor to choose a testimonial to include with their job application.
 */
public class ApplyToJobAddTestimonialFragment extends BaseFragment implements JobApplicationWizardSteps,
    SwipeRefreshLayout.OnRefreshListener, ListPager.PagingListener {

    public static final String FRAGMENT_TAG = "apply_to_job_add_testimonial_frag";

    /**
     * Bundle keys written by onSaveInstanceState and read back in onActivityCreated when the
     * fragment is recreated.
     */
    private static final String OUT_SELECTED_REVIEW = "selected_review";
    private static final String OUT_STUDENT_REVIEWS = "student_reviews";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyRecyclerViewMonitor emptyRecyclerViewMonitor;

    /**
     * LiveData of the most recent first-page request, replaced by each loadStudentReviews call;
     * onLoadNextPage reads its latest value for the total result count.
     */
    private LiveData<StudentReviewResponse> studentReviewResponseLiveData;
    /**
     * Read from resources in onCreate; used as the size of both the first page and each next-page
     * request.
     */
    private int pageSize;

    private AddTestimonialAdapter adapter;
    private StudentReviewsViewModel studentReviewsViewModel;
    private ListPager listPager;
    private View loadingView;
    private View emptyView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        getActivity().setTitle(R.string.apply_to_job_add_testimonial_title);

        pageSize = getActivity().getResources().getInteger(R.integer.default_page_size);
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_to_job_add_testimonial, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);
        loadingView = view.findViewById(R.id.loading_container);
        emptyView = view.findViewById(R.id.empty);

        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        // Pushes the refresh spinner's resting position down by the theme's action bar height;
        // resolveAttribute with resolveRefs true yields the dimension's resourceId, which is then
        // converted to pixels.
        swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typedValue.resourceId));

        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Binds the pager to the list with this fragment as its listener; the trigger offset comes
        // from resources, and the pager must exist before setLoading runs.
        listPager = new ListPager.Builder()
            .setRecyclerView(recyclerView)
            .setPagingListener(this)
            .setPagingOffsetTrigger(getActivity().getResources().getInteger(R.integer.default_page_load_offset))
            .create();

        // On first creation the list starts empty, with a review from the arguments preselected.
        // After recreation, both the list and the selection come from the bundle.
        if (savedInstanceState == null) {
            adapter = new AddTestimonialAdapter(getActivity(), Collections.<StudentReview>emptyList(),
                (StudentReview) getArguments().getSerializable("com.dravano.tutorapp.extra.STUDENT_REVIEW"));
        } else {
            // The unchecked cast relies on onSaveInstanceState having stored a Collection of
            // StudentReview under this key.
            adapter = new AddTestimonialAdapter(
                getActivity(),
                (Collection<StudentReview>) savedInstanceState.getSerializable(OUT_STUDENT_REVIEWS),
                (StudentReview) savedInstanceState.getSerializable(OUT_SELECTED_REVIEW));
        }

        recyclerView.addItemDecoration(new RecyclerListDividerDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        emptyRecyclerViewMonitor = new EmptyRecyclerViewMonitor.Builder()
            .setEmptyView(emptyView)
            .setLoadingView(loadingView)
            .setContentView(recyclerView)
            .setAdapter(adapter)
            .create();

        // Must run before the two calls below, because it assigns studentReviewsViewModel, which
        // both of them dereference.
        getStudentReviewsState();

        loadStudentReviews();
        getStudentsPaging();

        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // The cast needs getItems to return a Serializable collection; otherwise it throws
        // ClassCastException.
        outState.putSerializable(OUT_STUDENT_REVIEWS, (Serializable) adapter.getItems());
        outState.putSerializable(OUT_SELECTED_REVIEW, adapter.getSelectedReview());
        super.onSaveInstanceState(outState);
    }

    @Override public void onResume() {
        super.onResume();
        // Re-shows the loading indicators if the shared state is Loading when the fragment
        // resumes. A missing view model or a null state leaves the views as they are.
        if (studentReviewsViewModel != null
            && studentReviewsViewModel.getState().getValue() != null
            && studentReviewsViewModel.getState().getValue().equals(StudentReviewsViewModel.State.Loading)) {
            setLoading(true);
        }
    }

    @Override public void onEndOfBook() {
        adapter.setEnd(true);
    }

    @Override public void onLoadNextPage() {
        // Asks for more only once a first response exists and its total exceeds one page. For
        // example, with pageSize 10 and a total of 8, nothing is requested. Loading stays on and
        // paging stays skipped until setLoading(false) is called again.
        if (studentReviewResponseLiveData.getValue() != null) {
            if (studentReviewResponseLiveData.getValue().getTotalResultsCount() > pageSize) {
                studentReviewsViewModel.getStudentReviewsNextPage(
                    getUserManager().getCurrentUserId(),
                    studentReviewResponseLiveData.getValue().getTotalResultsCount(),
                    pageSize,
                    adapter.getItemCount());
                emptyRecyclerViewMonitor.setLoading(true);
                listPager.setSkipPaging(true);
            }
        }
    }

    @Override public void onRefresh() {
        // Empties the list and clears the view model's stored data before requesting the first
        // page again, so the reload starts from an empty adapter.
        adapter.clear();
        setLoading(true);
        studentReviewsViewModel.setStudentReviewsData(null);
        loadStudentReviews();
    }

    @Override public NewJobApplication updateJobApplication(NewJobApplication newJobApplication) {
        StudentReview studentReview = adapter.getSelectedReview();
        ((JobApplicationWizardBoss) getActivity()).setStudentReview(studentReview);
        // A null selection explicitly clears the review id, so a review chosen on an earlier pass
        // is not sent.
        if (studentReview == null) {
            newJobApplication.setStudentReviewOfTutorId(null);
        } else {
            newJobApplication.setStudentReviewOfTutorId(studentReview.getId());
        }
        return newJobApplication;
    }

    @Override public boolean canProceed() {
        return true;
    }

    /**
     * Paging is skipped while loading, so the pager cannot fire another page request in the middle
     * of a load.
     */
    private void setLoading(boolean isLoading) {
        emptyRecyclerViewMonitor.setLoading(isLoading);
        swipeRefreshLayout.setRefreshing(isLoading);
        listPager.setSkipPaging(isLoading);
    }

    private void getStudentReviewsState() {
        if (getActivity() != null) {
            studentReviewsViewModel = ViewModelProviders.of(getActivity()).get(StudentReviewsViewModel.class);
        }
        // Observed with the view's lifecycle owner, so the observer goes away with the view.
        // Loaded and Error both end the loading display.
        studentReviewsViewModel.getState().observe(getViewLifecycleOwner(), state -> {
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
            }
        });
    }

    private void loadStudentReviews() {
        // Requests the first page for the current user, passing 0 and pageSize, and replaces the
        // stored LiveData.
        studentReviewResponseLiveData = studentReviewsViewModel.getStudentReviews(
            getUserManager().getCurrentUserId(), 0, pageSize);
        // Observed with the fragment itself as owner, not the view lifecycle. setLoading is
        // switched on and off within the same callback.
        studentReviewResponseLiveData.observe(this, studentReviewResponse -> {
            setLoading(true);
            if (studentReviewResponse == null) {
                Timber.d("We appear to be done paging");
            } else if (studentReviewResponseLiveData.getValue() != null) {
                adapter.addAll(studentReviewResponseLiveData.getValue().getStudentReviews());
                // Chooses More while itemCount - 1 is below the total, otherwise Done. For
                // example, with 10 items and a total of 25, 9 < 25 gives More; with 26 items and a
                // total of 25, 25 < 25 is false and gives Done.
                updateStudentReviewsPaging(
                    adapter.getItemCount() - 1 < studentReviewResponseLiveData.getValue().getTotalResultsCount() ?
                        StudentReviewsViewModel.Paging.More : StudentReviewsViewModel.Paging.Done
                );
            }
            setLoading(false);
        });
    }

    private void getStudentsPaging() {
        if (getActivity() != null) {
            // The view model's own paging signal drives the list footer through the same handler
            // as the first-page result.
            studentReviewsViewModel.getPaging()
                .observe(getViewLifecycleOwner(), this::updateStudentReviewsPaging);
        }
    }

    /**
     * A null action is ignored. More shows the footer's loading state and clears the end flag,
     * while Done marks the adapter as finished.
     */
    private void updateStudentReviewsPaging(@Nullable StudentReviewsViewModel.Paging action) {
        if (action == null) {
            return;
        }

        switch (action) {
            case More:
                //noinspection ConstantConditions
                adapter.getFooterCallbacks().onLoading();
                adapter.setEnd(false);
                break;
            case Done:
                onEndOfBook();
                break;
        }
    }

}
