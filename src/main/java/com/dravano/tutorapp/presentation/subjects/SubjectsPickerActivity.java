/*
 * Hosts SubjectsListFragment so the user can pick a subject, and returns the pick to the caller.
 * When a SubjectSelectedEvent arrives on the bus, it puts the subject into a result intent,
 * finishes with RESULT_OK and tracks the click. The subscriber is registered in onStart and
 * unregistered in onStop, so selections are received only while the activity is started. Without a
 * connection it shows a no-internet view instead of the list, and that view's retry button
 * recreates the activity once online.
 */
package com.dravano.tutorapp.presentation.subjects;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.squareup.otto.Subscribe;
import com.dravano.api.tutor.model.Subject;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.SubjectSelectedEvent;
import com.dravano.tutorapp.presentation.LoggedInActivity;

public class SubjectsPickerActivity extends LoggedInActivity {

    public static final String FRAGMENT_TAG = "subjects_list_fragment";
    public static final String EXTRA_FILTER = "filter";
    public static final String EXTRA_ALL = "all";
    private View emptyStateViewNoInternetConnection;

    @SuppressWarnings("unused")
    private final Object busEvents = new Object() {
        @Subscribe
        public void subjectSelectedEventAvailable(SubjectSelectedEvent event) {
            final Subject subject = event.getSubject();

            Intent data = new Intent();
            // The subject is passed under this key even when it is null; only the analytics call
            // below checks for null.
            data.putExtra("com.dravano.tutorapp.extra.SUBJECT", subject);

            setResult(RESULT_OK, data);
            finish();

            if (subject != null) {
                getAnalytics().trackSubjectClicked(subject.getId());
            }
        }
    };

    /**
     * While still offline, the no-internet view stays shown. Once online, recreate runs onCreate
     * again, which adds the list.
     */
    private final View.OnClickListener onRetryButtonClicked = v -> {
        if (!isOnline()) {
            emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
        } else {
            recreate();
        }
    };

    /**
     * Answers false; onCreate handles the offline case with its own no-internet view.
     */
    @Override
    public boolean showNoInternetConnectionDialog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects_picker);
        emptyStateViewNoInternetConnection = findViewById(R.id.empty_state_no_internet);
        Button retryButton = emptyStateViewNoInternetConnection.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(onRetryButtonClicked);

        // When offline, no fragment is added, so no list is created until a retry succeeds.
        if (!isOnline()) {
            emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
        } else {
            // A new SubjectsListFragment is added unless one was restored. With saved state, the
            // bundle is emptied first.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, SubjectsListFragment.newInstance())
                        .commit();
            } else if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                savedInstanceState.clear();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, SubjectsListFragment.newInstance())
                        .commit();
            }
            emptyStateViewNoInternetConnection.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on start so that a selection posted by the fragment reaches the subscriber.
        getBus().register(busEvents);
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, so no event is delivered to a stopped activity.
        getBus().unregister(busEvents);
        super.onStop();
    }
}
