/*
 * Shows a read-only detail view of one matched student. On creation it reads the student id from
 * the launching intent or from saved state, then checks connectivity. When offline it shows only a
 * retry panel. When online it shows the loading panel, observes the view model's load state and
 * requests the details for the current user and this student, then fills the about,
 * lesson-preference and availability sections. The loaded student is copied into a field that the
 * schedule button reads to choose between the no-billing dialog and the scheduling screen.
 */
package com.dravano.tutorapp.presentation.students;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.tutor.model.OverlapUserAvailability;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentMatchProfile;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.repository.student.match.details.StudentMatchDetailsDataSourceImpl;
import com.dravano.tutorapp.application.utils.StringUtils;
import com.dravano.tutorapp.application.viewmodel.StudentMatchDetailsViewModel;
import com.dravano.tutorapp.presentation.BaseActivity;
import com.dravano.tutorapp.presentation.dialog.StudentNoBillingDialog;
import com.dravano.tutorapp.presentation.view.panel.AbstractDataPanelSectionView;
import com.dravano.tutorapp.presentation.view.panel.StudentAboutSectionView;
import com.dravano.tutorapp.presentation.view.panel.StudentAvailabilitySectionView;
import com.dravano.tutorapp.presentation.view.panel.StudentLessonPreferencesSectionView;

/**
 * Student Match details screen to display more details for student.
 * This information is read only and uses non-editable data panels.
 */
public class StudentMatchDetailsActivity extends BaseActivity {
    private static final int LOADER_STUDENT_MATCH_DETAILS = 100;

    /**
     * Bundle key under which onSaveInstanceState stores studentId and onCreate reads it back when
     * the activity is recreated.
     */
    private static final String OUT_STUDENT_ID = "student_match_details_id";

    private View contentContainer;

    private View loadingContainer;

    private StudentAboutSectionView aboutStudentSection;

    private AbstractDataPanelSectionView lessonPreferencesSection;

    private StudentAvailabilitySectionView studentAvailabilitySection;

    private View emptyStateViewNoInternetConnection;

    private Button scheduleLessonButton;

    /**
     * Id of the student shown, or -1 when neither the intent nor the saved bundle carries one; it
     * is used both for the details request and for the schedule intent.
     */
    private long studentId;

    private StudentMatchDetailsViewModel studentMatchDetailsViewModel;

    /**
     * LiveData returned by the view model for the current user and studentId; each call to
     * loadStudentMatchDetails replaces it and adds a new observer.
     */
    private LiveData<StudentMatchDetailsDataSourceImpl.StudentDetailsData> studentDetailsDataLiveData;
    /**
     * Copy of the last loaded student; it stays null until a payload with a non-null student
     * arrives, and while it is null the schedule click goes straight to scheduling.
     */
    private Student student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_match_details);

        contentContainer = findViewById(R.id.content_container);
        loadingContainer = findViewById(R.id.loading_container);

        aboutStudentSection = findViewById(R.id.about_section);
        // The field has the abstract panel type, so only setSectionData and setSectionTitle are
        // used on it later.
        lessonPreferencesSection = (StudentLessonPreferencesSectionView) findViewById(R.id.lesson_section);

        studentAvailabilitySection = findViewById(R.id.availability_section);

        emptyStateViewNoInternetConnection = findViewById(R.id.empty_state_no_internet);
        ((Button) emptyStateViewNoInternetConnection.findViewById(R.id.retry_button)).setOnClickListener
                (onRetryButtonClicked);

        scheduleLessonButton = findViewById(R.id.schedule_button);
        scheduleLessonButton.setOnClickListener(onScheduleButtonClick);

        // A fresh launch reads the id from the intent extra, while a recreation reads the value
        // written by onSaveInstanceState; both fall back to -1.
        if (savedInstanceState == null) {
            // The expected data payload for this Intent
            // is a long
            studentId = getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1);
        } else {
            studentId = savedInstanceState.getLong(OUT_STUDENT_ID, -1);
        }

        // Runs after every view is bound, because both branches change view visibility and the
        // online branch starts the load at once.
        checkInternetConnectionAndUpdateDisplay();
        getAnalytics().viewedStudentMatchDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_student_match_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            // Closing goes through onBackPressed so the close analytics event is recorded for the
            // menu item as well as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(OUT_STUDENT_ID, studentId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getAnalytics().trackClickedCloseStudentMatchDetails();
    }

    /**
     * Handle the student details loaded event.
     * Display the student details in the right sections.
     * @param student - A student object
     * @param matchProfile - A student match profile
     * @param availability - A student overlap availability
     */
    private void populateStudentDetails(final Student student, final StudentMatchProfile matchProfile,
                                        final OverlapUserAvailability availability) {
        // The about section gets the student and profile even when either is null; the other two
        // sections get no data when the profile is null.
        aboutStudentSection.setSectionDataWithStudent(student, matchProfile);

        if (matchProfile != null) {
            lessonPreferencesSection.setSectionData(matchProfile);
            studentAvailabilitySection.setSectionDataWithOverlap(matchProfile, availability);
        }

        // A null student gives a null name, which updateSectionLabels replaces with the default
        // student label.
        final String name = student != null ? student.getStudentDisplayName() : null;
        updateSectionLabels(name);
    }

    private void setLoading(boolean isLoading) {
        if (isLoading) {
            contentContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
        } else {
            loadingContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }
        // The schedule button is disabled whenever the loading panel is shown, so it cannot be
        // pressed before the student is known.
        scheduleLessonButton.setEnabled(!isLoading);
    }

    /**
     * Trims the name and passes it through StringUtils.getFirstWord, or uses the default string
     * when it is null; the result fills the activity title and the about and availability titles,
     * while the lesson preferences title takes no name.
     */
    private void updateSectionLabels(final String firstName) {
        final String nameToUse;
        if (firstName == null) {
            nameToUse = getString(R.string.data_panel_section_default_student_name);
        } else {
            nameToUse = StringUtils.getFirstWord(firstName.trim());
        }

        final String title = getString(R.string.title_activity_student_match_details, nameToUse);
        setTitle(title);

        aboutStudentSection.setSectionTitle(
                getString(R.string.data_panel_section_title_student_about, nameToUse));
        lessonPreferencesSection.setSectionTitle(
                getString(R.string.data_panel_section_title_lesson_preferences));
        studentAvailabilitySection.setSectionTitle(
                getString(R.string.data_panel_section_title_student_availability, nameToUse));
    }

    private final View.OnClickListener onScheduleButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a student whose relationship status id equals 1 gets the no-billing dialog; a
            // null student or null status falls through to scheduling.
            if (student != null
                    && student.getStudentRelationshipStatus() != null
                    && student.getStudentRelationshipStatus().getId() == 1) {
                // show popup
                final StudentNoBillingDialog popup = StudentNoBillingDialog.newInstance(
                        getString(R.string.student_no_billing_message),
                        getString(R.string.student_no_billing_affirmative_action)
                );
                popup.show(getSupportFragmentManager(), StudentNoBillingDialog.TAG);
            } else {
                gotoScheduleLessonUi(studentId);
            }
        }
    };

    private void gotoScheduleLessonUi(long studentId) {
        // The scheduling screen is opened by action string, with the id under the same extra key
        // this activity reads on launch; the analytics event follows startActivity.
        final Intent intent = new Intent("com.dravano.tutorapp.intent.action.SCHEDULE_LESSON");
        intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
        startActivity(intent);

        getAnalytics().trackClickedStudentMatchDetailsScheduleLesson(studentId);
    }

    private void getStudentMatchDetailsState() {
        // ViewModelProviders.of(this) returns the same view model instance across configuration
        // changes of this activity; this call also sets the field that loadStudentMatchDetails
        // needs.
        studentMatchDetailsViewModel = ViewModelProviders.of(this).get(StudentMatchDetailsViewModel.class);
        studentMatchDetailsViewModel.getState().observe(this, state -> {
            // A null state changes nothing.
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
                // Error is handled like Loading, keeping the content hidden and the schedule
                // button disabled.
                case Error:
                    setLoading(true);
                    break;
                default:
                    break;
            }
        });
    }

    private void loadStudentMatchDetails() {
        // The request pairs the signed-in user's id with studentId.
        studentDetailsDataLiveData =
                studentMatchDetailsViewModel
                        .getStudentMatchDetails(getUserManager().getCurrentUserId(), studentId);
        studentDetailsDataLiveData.observe(this, studentDetailsData -> {
            // A null payload counts as a failed load: a short toast is shown and the activity
            // finishes instead of showing empty sections.
            if (studentDetailsData == null) {
                Toast.makeText(StudentMatchDetailsActivity.this, R.string.student_match_details_error_loading, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            populateStudentDetails(
                    studentDetailsData.getStudent(),
                    studentDetailsData.getStudentMatchProfile(),
                    studentDetailsData.getOverlapUserAvailability()
            );

            // The field is only overwritten by a non-null student, and a new Student is built from
            // the loaded one rather than holding the payload object.
            if (studentDetailsData.getStudent() != null) {
                this.student = new Student(studentDetailsData.getStudent());
            }

            // Content is shown after the sections are filled, whatever the state observer last
            // did.
            setLoading(false);
        });
    }

    @Override
    public boolean showNoInternetConnectionDialog() {
        // no-internet connection is handled in a different way
        return false;
    }

    /**
     * Called from onCreate and from each retry click.
     */
    private void checkInternetConnectionAndUpdateDisplay() {
        if (!isOnline()) {
            updateDisplayIfNotHavingInternetConnection();
        } else {
            updateDisplayIfHavingInternetConnection();
        }
    }

    /**
     * Hides both containers and the schedule button, leaving only the no-internet view with its
     * retry button.
     */
    private void updateDisplayIfNotHavingInternetConnection() {
        emptyStateViewNoInternetConnection.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        scheduleLessonButton.setVisibility(View.GONE);
    }

    private void updateDisplayIfHavingInternetConnection() {
        emptyStateViewNoInternetConnection.setVisibility(View.GONE);
        scheduleLessonButton.setVisibility(View.VISIBLE);

        // The loading panel is shown before any observer fires, so stale content is not visible
        // while data is requested.
        setLoading(true);
        // Must run before loadStudentMatchDetails, which uses the view model field this call
        // assigns; reversed, that field is null on the first load.
        getStudentMatchDetailsState();
        loadStudentMatchDetails();
    }

    //===================================================================
    // Listeners
    //===================================================================
    /**
     * Handle when a retry is clicked;
     * check and update display based on if the connection status has changed
     */
    private final View.OnClickListener onRetryButtonClicked = view -> checkInternetConnectionAndUpdateDisplay();

}
