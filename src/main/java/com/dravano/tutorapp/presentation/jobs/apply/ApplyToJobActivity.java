/*
 * Runs a step-by-step wizard through which a tutor applies to one job, identified by a job id
 * passed as an intent extra. On first creation a loading fragment is shown while job listing
 * details are observed from a view model; when complete details arrive, the flow moves on to the
 * message step. Each step is a fragment swapped into the container under a tag. Before each move,
 * the current fragment, if it implements JobApplicationWizardSteps, writes its inputs into the
 * shared NewJobApplication, and each new fragment receives the listing details, student review,
 * application and lesson information as arguments. The back and next buttons and the system back
 * key drive the moves, with labels and visibility set per screen, and the final review step posts
 * rate and submit events on the bus.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.tutor.model.JobStudentLessonInformation;
import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.api.tutor.model.ProfileStatus;
import com.dravano.api.tutor.model.StudentReview;
import com.dravano.api.tutor.model.TutorNotEligibleToApplyForJobReason;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.api.tutor.model.TutorViewOfJobStudentLessonInformation;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.SubmitJobApplicationRequestEvent;
import com.dravano.tutorapp.application.bus.events.UpdateSuggestedHourlyRateForPartnershipJobEvent;
import com.dravano.tutorapp.application.model.JobListingDetails;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.application.viewmodel.JobListingDetailsViewModel;
import com.dravano.tutorapp.presentation.LoggedInActivity;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the JobApplicationWizardBoss for its step fragments, which can store a student review
 * and lock or unlock the buttons, and as the click listener for both buttons.
 */
public class ApplyToJobActivity extends LoggedInActivity implements JobApplicationWizardBoss, View.OnClickListener {

    /**
     * Handles the optional lesson information request started in onCreate. A value is stored only
     * when the response body and its nested object are both non-null; otherwise the field keeps
     * its current value. Because fragment arguments are built at transition time, only fragments
     * created after this arrives receive it.
     */
    private Callback<TutorViewOfJobStudentLessonInformation> callback = new Callback<TutorViewOfJobStudentLessonInformation>() {
        @Override public void onResponse(@NonNull Call<TutorViewOfJobStudentLessonInformation> call,
                                          @NonNull Response<TutorViewOfJobStudentLessonInformation> response) {
            if (response.body() != null && response.body().getJobLessonInformationStudent() != null) {
                jobStudentLessonInformationV104 = response.body().getJobLessonInformationStudent();
            }
        }

        @Override public void onFailure(@NonNull Call<TutorViewOfJobStudentLessonInformation> call,
                                          @NonNull Throwable throwable) {
            // ignore this optional get.
        }
    };

    /**
     * Forward order is Loading, Message, one of the two qualification screens, AddTestimonial,
     * ReviewRate, Review; ViewOnly replaces the flow when the tutor's profile is hidden or the
     * tutor is not eligible to apply.
     */
    public enum ApplyJobScreen { Loading, Message, SelectQualifications, SubjectQualifications, AddTestimonial,
                                ReviewRate, Review, ViewOnly }

    /**
     * Keys for the saved instance state bundle; each one is written in onSaveInstanceState and
     * read back in onCreate.
     */
    private static final String OUT_CURRENT_SCREEN                        = "current_screen";
    private static final String OUT_CURRENT_TAG                           = "current_tag";
    private static final String OUT_JOB_APPLICATION                       = "job_application";
    private static final String OUT_JOB_LISTING_DETAILS                   = "job_listing_details";
    private static final String OUT_STUDENT_REVIEW                        = "student_review";
    private static final String OUT_JOB_STUDENT_LESSON_INFORMATION_V104   = "job_student_lesson_information_v104";

    /**
     * currentScreen selects the button labels and the next and previous transitions, while
     * currentTag is how getCurrentFragment finds the live step fragment. Every transition updates
     * both.
     */
    private ApplyJobScreen currentScreen;
    private String         currentTag;

    private JobListingDetails                jobListingDetails;
    private StudentReview                    studentReview;
    private NewJobApplication                newJobApplication;
    private JobStudentLessonInformation      jobStudentLessonInformationV104;
    private View                             buttonBar;
    private Button                           backButton;
    private Button                           nextButton;

    private JobListingDetailsViewModel       jobListingDetailsViewModel;
    private LiveData<JobListingDetails>      jobListingDetailsLiveData;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_to_job);

        // Falls back to -1 when the extra is missing.
        long jobId = getIntent().getLongExtra("com.dravano.tutorapp.extra.JOB_ID", -1);
        // Only a fresh start builds a new application carrying the job id and shows the loading
        // step; a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            newJobApplication = new NewJobApplication();

            newJobApplication.setJobId(jobId);

            transitionToNextScreen(new ApplyToJobLoadingFragment(), "apply_to_job_loading_frag");
            currentScreen = ApplyJobScreen.Loading;
        } else {
            // Restores the wizard position and all collected data; the fragment manager restores
            // the visible fragment itself, so no transition is made here.
            currentScreen                   = (ApplyJobScreen) savedInstanceState.getSerializable(OUT_CURRENT_SCREEN);
            currentTag                      = savedInstanceState.getString(OUT_CURRENT_TAG, null);
            newJobApplication               = (NewJobApplication) savedInstanceState.getSerializable(OUT_JOB_APPLICATION);
            jobListingDetails               = (JobListingDetails) savedInstanceState.getSerializable(OUT_JOB_LISTING_DETAILS);
            studentReview                   = (StudentReview) savedInstanceState.getSerializable(OUT_STUDENT_REVIEW);
            jobStudentLessonInformationV104 = (JobStudentLessonInformation) savedInstanceState.getSerializable(OUT_JOB_STUDENT_LESSON_INFORMATION_V104);
        }
        // The views must be bound before updateButtonState runs below, which dereferences them.
        buttonBar  = super.findViewById(R.id.button_bar);
        backButton = (Button) super.findViewById(R.id.back_button);
        nextButton = (Button) super.findViewById(R.id.next_button);

        Bundle extras = new Bundle(1);
        extras.putLong("com.dravano.tutorapp.extra.JOB_ID", jobId);

        // The view model must be obtained before loadJobListingDetails, which calls into it.
        getJobListingDetailsState();
        loadJobListingDetails(extras);
        // currentScreen is set on both branches above, so the switch in updateButtonState always
        // has a screen.
        updateButtonState();

        // Runs only on first creation, so recreation does not record this view again.
        if (savedInstanceState == null) {
            getAnalytics().viewedJobApplicationSubmit(jobId);
        }

        // The lesson information request is optional; its result is only kept if it succeeds.
        long tutorId = getUserManager().getCurrentUserId();

        getTutorApi().getTutorViewOfJobStudentLessonInformation(tutorId, jobId).enqueue(callback);
    }

    /**
     * Saves exactly the fields onCreate restores, so rotation resumes on the same screen with the
     * same answers.
     */
    @Override protected void onSaveInstanceState(Bundle out) {
        out.putSerializable(OUT_CURRENT_SCREEN, currentScreen);
        out.putSerializable(OUT_CURRENT_TAG, currentTag);
        out.putSerializable(OUT_JOB_APPLICATION, newJobApplication);
        out.putSerializable(OUT_JOB_LISTING_DETAILS, jobListingDetails);
        out.putSerializable(OUT_JOB_STUDENT_LESSON_INFORMATION_V104, jobStudentLessonInformationV104);
        out.putSerializable(OUT_STUDENT_REVIEW, studentReview);

        super.onSaveInstanceState(out);
    }

    /**
     * Starts from Back and Next with the bar visible and changes only what a screen needs. For
     * example, Message shows Cancel and Next, Review shows Back and Apply, and Loading and
     * ViewOnly hide the bar.
     */
    private void updateButtonState() {
        int resetId         = R.string.apply_to_job_action_back;
        int nextId          = R.string.apply_to_job_action_next;
        boolean barVisible = true;

        switch (currentScreen) {
            case ViewOnly:
                barVisible = false;
                break;
            case Loading:
                barVisible = false;
                break;
            case Message:
                resetId    = R.string.apply_to_job_action_cancel;
                break;
            case Review:
                nextId      = R.string.apply_to_job_action_apply;
                break;
        }

        backButton.setText(resetId);
        // Listeners are set again on each call; onClick tells the two buttons apart by identity.
        backButton.setOnClickListener(this);
        nextButton.setText(nextId);
        nextButton.setOnClickListener(this);
        buttonBar.setVisibility(barVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The system back key follows the wizard's previous-step path instead of simply closing the
     * activity.
     */
    @Override public void onBackPressed() {
        gotoPreviousScreen();
    }

    @Override public void onClick(View v) {
        if (backButton.equals(v)) {
            gotoPreviousScreen();
        } else if (nextButton.equals(v)) {
            gotoNextScreen();
        }
    }

    /**
     * Saves the current fragment's input first, so values typed on a step are kept when moving
     * back.
     */
    private void gotoPreviousScreen() {
        callUpdateJobApplication();

        switch (currentScreen) {
            // ViewOnly, Loading and Message are the first screens the user can back out of, so
            // each ends the activity with RESULT_CANCELED.
            case ViewOnly:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case Loading:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case Message:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case ReviewRate:
                transitionToPreviousScreen(new ApplyToJobAddTestimonialFragment(), "apply_to_job_add_testimonial_frag");
                currentScreen = ApplyJobScreen.AddTestimonial;
                break;
            case Review:
                transitionToPreviousScreen(new ApplyToJobHourlyRateFragment(), "apply_to_job_rate_frag");
                currentScreen = ApplyJobScreen.ReviewRate;
                break;
            case SelectQualifications:
                transitionToPreviousScreen(new ApplyToJobMessageFragment(), "apply_to_job_message_frag");
                currentScreen = ApplyJobScreen.Message;
                break;
            case SubjectQualifications:
                transitionToPreviousScreen(new ApplyToJobMessageFragment(), "apply_to_job_message_frag");
                currentScreen = ApplyJobScreen.Message;
                break;
            // Going back from AddTestimonial picks the same qualification screen the forward path
            // would have chosen from Message.
            case AddTestimonial:
                // No qualification on the job means the subject qualifications screen.
                if (jobListingDetails.getJobQualification() == null) {
                    transitionToPreviousScreen(new ApplyToJobSubjectQualificationsFragment(), "apply_to_job_subject_qualifications_frag");
                    currentScreen = ApplyJobScreen.SubjectQualifications;
                    break;
                }

                // An approved description selects the select qualifications screen; otherwise the
                // subject qualifications screen is shown.
                if (jobListingDetails.getJobQualification().getHasApprovedDescription()) {
                    transitionToPreviousScreen(new ApplyToJobSelectQualificationsFragment(), "apply_to_job_select_qualifications_frag");
                    currentScreen = ApplyJobScreen.SelectQualifications;
                } else {
                    transitionToPreviousScreen(new ApplyToJobSubjectQualificationsFragment(), "apply_to_job_subject_qualifications_frag");
                    currentScreen = ApplyJobScreen.SubjectQualifications;
                }
                break;
        }

        // Keyboard is closed and buttons are refreshed after every case, including those that
        // finish.
        closeKeyboard();

        updateButtonState();
    }

    /**
     * Guards run in order: details loaded, current step valid, profile visible, tutor eligible.
     * Only after all four pass is input saved and the screen advanced.
     */
    private void gotoNextScreen() {
        if (jobListingDetails == null) {
            Timber.e("Can't proceed, jobListingDetails is null!");
            return;
        }

        if (!canProceed()) {
            Timber.d("Can't proceed");
            return;
        }

        // A hidden profile diverts to ViewOnly from any screen, and the current input is not
        // saved.
        if (isProfileHidden()) {
            transitionToNextScreen(new ApplyToJobViewOnlyFragment(), "apply_to_job_view_only_frag");
            currentScreen = ApplyJobScreen.ViewOnly;
            updateButtonState();
            return;
        }

        // For example, a job that reports one reason the tutor is not eligible diverts to ViewOnly
        // here.
        if (!canApplyForJob()) {
            transitionToNextScreen(new ApplyToJobViewOnlyFragment(), "apply_to_job_view_only_frag");
            currentScreen = ApplyJobScreen.ViewOnly;
            updateButtonState();
            return;
        }

        callUpdateJobApplication();

        switch (currentScreen) {
            // ViewOnly advances like Loading, to the message screen.
            case ViewOnly:
                // fall through to next data fragment
            case Loading:
                transitionToNextScreen(new ApplyToJobMessageFragment(), "apply_to_job_message_frag");
                currentScreen = ApplyJobScreen.Message;
                break;
            // Message branches on the job's qualification the same way as the back path from
            // AddTestimonial.
            case Message:

                if (jobListingDetails.getJobQualification() == null) {
                    transitionToNextScreen(new ApplyToJobSubjectQualificationsFragment(), "apply_to_job_subject_qualifications_frag");
                    currentScreen = ApplyJobScreen.SubjectQualifications;
                    break;
                }

                if (jobListingDetails.getJobQualification().getHasApprovedDescription()) {
                    transitionToNextScreen(new ApplyToJobSelectQualificationsFragment(), "apply_to_job_select_qualifications_frag");
                    currentScreen = ApplyJobScreen.SelectQualifications;
                } else {
                    transitionToNextScreen(new ApplyToJobSubjectQualificationsFragment(), "apply_to_job_subject_qualifications_frag");
                    currentScreen = ApplyJobScreen.SubjectQualifications;
                }
                break;
            case ReviewRate:
                transitionToNextScreen(new ApplyToJobReviewFragment(), "apply_to_job_review_frag");
                currentScreen = ApplyJobScreen.Review;
                break;
            // Review does not change screen. It posts the suggested hourly rate as a float first,
            // then the submit request carrying the whole application.
            case Review:
                getBus().post(new UpdateSuggestedHourlyRateForPartnershipJobEvent(newJobApplication.getHourlyRate().floatValue()));
                getBus().post(new SubmitJobApplicationRequestEvent(newJobApplication));
                break;
            case SelectQualifications:
                transitionToNextScreen(new ApplyToJobAddTestimonialFragment(), "apply_to_job_add_testimonial_frag");
                currentScreen = ApplyJobScreen.AddTestimonial;
                break;
            case SubjectQualifications:
                transitionToNextScreen(new ApplyToJobAddTestimonialFragment(), "apply_to_job_add_testimonial_frag");
                currentScreen = ApplyJobScreen.AddTestimonial;
                break;
            case AddTestimonial:
                transitionToNextScreen(new ApplyToJobHourlyRateFragment(), "apply_to_job_rate_frag");
                currentScreen = ApplyJobScreen.ReviewRate;
                break;
        }

        closeKeyboard();

        updateButtonState();
    }

    /**
     * Jumps straight to a chosen step, using the backward slide animation. Screens without a case
     * here (Loading, Review, ViewOnly) leave currentScreen unchanged, but the keyboard is still
     * closed and the buttons refreshed.
     */
    public void gotoSelectedApplyScreen(ApplyJobScreen screen) {
        callUpdateJobApplication();

        switch (screen) {
            case Message:
                transitionToPreviousScreen(new ApplyToJobMessageFragment(), "apply_to_job_message_frag");
                currentScreen = ApplyJobScreen.Message;
                break;
            case ReviewRate:
                transitionToPreviousScreen(new ApplyToJobHourlyRateFragment(), "apply_to_job_rate_frag");
                currentScreen = ApplyJobScreen.ReviewRate;
                break;
            // Both qualification targets resolve to whichever of the two screens fits the job's
            // qualification, not necessarily the one requested.
            case SelectQualifications:
            case SubjectQualifications:
                if (jobListingDetails.getJobQualification() == null) {
                    transitionToPreviousScreen(new ApplyToJobSubjectQualificationsFragment(), "apply_to_job_subject_qualifications_frag");
                    currentScreen = ApplyJobScreen.SubjectQualifications;
                    break;
                }

                if (jobListingDetails.getJobQualification().getHasApprovedDescription()) {
                    transitionToPreviousScreen(new ApplyToJobSelectQualificationsFragment(), "apply_to_job_select_qualifications_frag");
                    currentScreen = ApplyJobScreen.SelectQualifications;
                } else {
                    transitionToPreviousScreen(new ApplyToJobSubjectQualificationsFragment(), "apply_to_job_subject_qualifications_frag");
                    currentScreen = ApplyJobScreen.SubjectQualifications;
                }
                break;
            case AddTestimonial:
                transitionToPreviousScreen(new ApplyToJobAddTestimonialFragment(), "apply_to_job_add_testimonial_frag");
                currentScreen = ApplyJobScreen.AddTestimonial;
                break;
        }

        closeKeyboard();

        updateButtonState();
    }

    private void closeKeyboard() {
        Utilities.closeSoftKeyboard(this, getCurrentFocus());
    }

    /**
     * Replaces the shared application with the object the fragment returns. Fragments that are not
     * wizard steps, or a tag with no fragment, leave it untouched.
     */
    private void callUpdateJobApplication() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof JobApplicationWizardSteps) {
            newJobApplication = ((JobApplicationWizardSteps) currentFragment).updateJobApplication(newJobApplication);
        }
    }

    /**
     * Non-step fragments, such as one without the interface or none found by tag, never block
     * moving forward.
     */
    private boolean canProceed() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof JobApplicationWizardSteps) {
            return ((JobApplicationWizardSteps) currentFragment).canProceed();
        }

        return true;
    }

    /**
     * Slides in from the left. commitAllowingStateLoss lets the transaction commit even after
     * state has been saved, at the cost that it can be lost if the activity is then recreated.
     */
    private void transitionToPreviousScreen(Fragment fragment, String tag) {
        Bundle extras = new Bundle(1);
        extras.putSerializable("com.dravano.tutorapp.extra.JOB_LISTING_DETAILS", jobListingDetails);
        extras.putSerializable("com.dravano.tutorapp.extra.STUDENT_REVIEW", studentReview);
        extras.putSerializable("com.dravano.tutorapp.extra.JOB_APPLICATION", newJobApplication);
        extras.putSerializable("com.dravano.tutorapp.extra.JOB_STUDENT_INFORMATION_V104", jobStudentLessonInformationV104);
        fragment.setArguments(extras);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.container, fragment, tag)
                .commitAllowingStateLoss();
        currentTag = tag;
    }

    /**
     * Same arguments as transitionToPreviousScreen, but with the forward slide-in-from-the-right
     * animations.
     */
    private void transitionToNextScreen(Fragment fragment, String tag) {
        Bundle extras = new Bundle(1);
        extras.putSerializable("com.dravano.tutorapp.extra.JOB_LISTING_DETAILS", jobListingDetails);
        extras.putSerializable("com.dravano.tutorapp.extra.STUDENT_REVIEW", studentReview);
        extras.putSerializable("com.dravano.tutorapp.extra.JOB_APPLICATION", newJobApplication);
        extras.putSerializable("com.dravano.tutorapp.extra.JOB_STUDENT_INFORMATION_V104", jobStudentLessonInformationV104);
        fragment.setArguments(extras);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.container, fragment, tag)
                .commitAllowingStateLoss();
        currentTag = tag;
    }

    /**
     * Returns null when no fragment carries the current tag; both callers then treat the step as
     * non-interactive.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(currentTag);
    }

    /**
     * The review is stored so later fragments receive it in their arguments and it survives
     * recreation.
     */
    @Override public void setStudentReview(StudentReview review) {
        studentReview = review;
    }

    @Override public void lockBackButton() {
        backButton.setEnabled(false);
    }

    @Override public void unlockBackButton() {
        backButton.setEnabled(true);
    }

    /**
     * Disabling also swaps in the grayed background; unlockNextButton restores the colored one.
     */
    @Override public void lockNextButton() {
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.round_button_grayed_out);
    }

    @Override public void unlockNextButton() {
        nextButton.setEnabled(true);
        nextButton.setBackgroundResource(R.drawable.rounded_button_colored);
    }

    /**
     * Advances only while on the Loading screen. For example, when details are delivered again
     * after rotation on the Review screen, they are stored but the flow does not move. Entering
     * the wizard sets the hourly rate to zero before gotoNextScreen chooses Message or ViewOnly.
     */
    private void setJobListingDetails(JobListingDetails details) {
        jobListingDetails = details;
        if (jobListingDetails != null && currentScreen.equals(ApplyJobScreen.Loading)) {
            Timber.d("Moving onto the message screen");
            newJobApplication.setHourlyRate(BigDecimal.valueOf(0));
            gotoNextScreen();
        } else {
            Timber.d("We already got the job listing, ignoring it...");
        }
    }

    /**
     * Only the VOLUNTARY_INACTIVE status counts as hidden; a null status is not hidden.
     */
    private boolean isProfileHidden() {
        ProfileStatus profileStatus = getUserManager().getCurrentTutor().getProfileStatus();
        return ProfileStatus.VOLUNTARY_INACTIVE.equals(profileStatus);
    }

    /**
     * Returns null when the details or the tutor's view of the job are missing.
     */
    private TutorNotEligibleToApplyForJobReason[] getReasonsTutorNotEligibleToApply() {
        if (jobListingDetails == null) {
            return null;
        }
        if (jobListingDetails.getTutorViewOfJob() == null) {
            return null;
        }
        return jobListingDetails.getTutorViewOfJob().getReasonsTutorNotEligibleToApply();
    }

    /**
     * Eligible when there are no reasons: null or an empty array. A single reason is enough to
     * block.
     */
    private boolean canApplyForJob() {
        TutorNotEligibleToApplyForJobReason[] reasons = getReasonsTutorNotEligibleToApply();
        return reasons == null || reasons.length == 0;
    }

    private void getJobListingDetailsState() {
        // Obtained with the activity as owner, so the same view model instance is returned after
        // recreation.
        jobListingDetailsViewModel = ViewModelProviders.of(this).get(JobListingDetailsViewModel.class);
        jobListingDetailsViewModel.getState().observe(this, state -> {
            if (state == null) {
                return;
            }
            switch (state) {
                default:
                    break;
            }
        });
    }

    /**
     * Reads the job id back from the bundle, defaulting to -1. Each call observes the LiveData
     * returned for that id, and incomplete data, either null details or a missing tutor view, is
     * logged and skipped, so the wizard stays where it is.
     */
    private void loadJobListingDetails(Bundle extras) {
        long jobId = extras.getLong("com.dravano.tutorapp.extra.JOB_ID", -1);
        jobListingDetailsLiveData = jobListingDetailsViewModel.getJobListingDetails(getUserManager().getCurrentUserId(), jobId);
        jobListingDetailsLiveData.observe(this, details -> {
            Timber.d("Got job listing details");
            if (details == null || details.getTutorViewOfJob() == null) {
                Timber.e("Didn't get a complete Job Listing data set!");
                return;
            }
            setJobListingDetails(details);
        });
    }

    /**
     * Does nothing unless both the details and the tutor's view of the job are present. Resetting
     * to Loading lets the next complete details pass through setJobListingDetails and advance
     * again. Clearing the view model data first stops stale details from being taken as the
     * refresh, and the button bar is hidden while waiting.
     */
    public void refreshJob() {
        if (jobListingDetails != null) {
            TutorViewOfJob tutorViewOfJob = jobListingDetails.getTutorViewOfJob();
            if (tutorViewOfJob != null) {
                currentScreen = ApplyJobScreen.Loading;
                Bundle extras = new Bundle(1);
                extras.putLong("com.dravano.tutorapp.extra.JOB_ID", tutorViewOfJob.getJob().getId());
                jobListingDetailsViewModel.setJobListingDetailsData(null);
                loadJobListingDetails(extras);
                updateButtonState();
            }
        }
    }
}
