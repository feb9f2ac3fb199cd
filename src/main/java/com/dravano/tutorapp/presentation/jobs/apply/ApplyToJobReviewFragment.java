/*
 * Shows the last step of the job-application wizard, where the tutor reviews the student's
 * request, their own message, the chosen qualification, the testimonial and the hourly rate, then
 * submits. onCreate injects dependencies and reads the job listing, the student review and the
 * pending application from the fragment arguments. onCreateView chooses the starting rate and
 * fills the views, and setRate keeps the rate field, the application's hourly rate and the rate
 * label in step. While the fragment is resumed, an event-bus subscriber starts send tasks on
 * request, and processSendTaskResults turns their results into closing the screen, field errors or
 * a generic error message. The failOnWarning flag and the validation errors survive recreation
 * through the saved state.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.squareup.otto.Subscribe;
import com.dravano.api.tutor.model.Job;
import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.api.tutor.model.StudentReview;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.bus.events.SubmitJobApplicationRequestEvent;
import com.dravano.tutorapp.application.bus.events.UpdateSuggestedHourlyRateForPartnershipJobEvent;
import com.dravano.tutorapp.application.model.JobListingDetails;
import com.dravano.tutorapp.application.sender.JobApplicationSendTask;
import com.dravano.tutorapp.application.sender.UpdateSuggestedHourlyRateForPartnershipJobTask;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.dialog.SavingDialog;
import com.dravano.tutorapp.presentation.dialog.WarningDialog;
import com.dravano.tutorapp.presentation.view.ExpandableTestimonialView;
import com.dravano.tutorapp.presentation.view.RelationshipStatusDrawable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class ApplyToJobReviewFragment extends BaseFragment implements JobApplicationWizardSteps, View.OnClickListener {

    public static final String FRAGMENT_TAG = "apply_to_job_review_frag";

    /**
     * Bundle keys for the state that onSaveInstanceState writes and that onCreate and onCreateView
     * read back.
     */
    private static final String OUT_FAIL_ON_WARNING = "fail_on_warning";
    private static final String OUT_VALIDATION_ERRORS = "validation_errors";

    /**
     * Used only for its currency symbol in updateRateDisplayText; the digits of the rate are
     * formatted separately.
     */
    @NeedsCurrency
    @Inject
    NumberFormat currencyFormat;

    private JobListingDetails jobListingDetails;
    private StudentReview studentReview;
    private NewJobApplication newJobApplication;

    private TextView relationshipStatus;
    /**
     * Copied into the application by updateJobApplication. It starts true, turns false after a
     * response carrying validation errors, and turns true again after a connectivity or generic
     * failure.
     */
    private boolean failOnWarning;
    private ValidationManager validationManager;

    private ViewGroup rateGroup;
    private TextView rateLabel;
    private TextView rateEdit;

    /**
     * Holds -1 only until onCreateView runs, because every branch of its rate selection calls
     * setRate.
     */
    private BigDecimal rate = new BigDecimal(-1);
    private TextView editMessage;
    private TextView editSubjectQualification;
    private TextView editTestimonial;
    /**
     * True only for a partnership job that has a non-null required rate; updateRateDetails then
     * hides the rate edit button.
     */
    private boolean requiredRate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);
        getActivity().setTitle(R.string.apply_to_job_review_title);

        // A fresh start fails on warnings, while a recreated fragment keeps its last value and
        // falls back to true if the key is absent.
        if (savedInstanceState == null) {
            failOnWarning = true;
        } else {
            failOnWarning = savedInstanceState.getBoolean(OUT_FAIL_ON_WARNING, true);
        }

        // jobListingDetails is dereferenced just below and newJobApplication later in
        // onCreateView, so both arguments are required; studentReview may be null, which hides the
        // testimonial section.
        jobListingDetails = (JobListingDetails) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_LISTING_DETAILS");
        studentReview = (StudentReview) getArguments().getSerializable("com.dravano.tutorapp.extra.STUDENT_REVIEW");
        newJobApplication = (NewJobApplication) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_APPLICATION");

        // The checks short-circuit from left to right, so getRequiredRate is only read once a job
        // exists and is a partnership.
        requiredRate = jobListingDetails.getTutorViewOfJob() != null && jobListingDetails.getTutorViewOfJob().getJob() != null && jobListingDetails.getTutorViewOfJob().getJob() != null && jobListingDetails.getTutorViewOfJob().getJob().isPartnership() && jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate() != null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_apply_to_job_review, container, false);

        relationshipStatus = (TextView) rootView.findViewById(R.id.relationship_status);

        final TextView generalError = (TextView) rootView.findViewById(R.id.general_error);
        final TextView responseError = (TextView) rootView.findViewById(R.id.response_error);

        TextView requestLabel = (TextView) rootView.findViewById(R.id.request_label);
        TextView requestBody = (TextView) rootView.findViewById(R.id.request_body);
        TextView responseLabel = (TextView) rootView.findViewById(R.id.response_label);
        TextView responseBody = (TextView) rootView.findViewById(R.id.response_body);

        rateGroup = (ViewGroup) rootView.findViewById(R.id.rate_group);
        rateLabel = (TextView) rootView.findViewById(R.id.rate_label);
        rateEdit = (TextView) rootView.findViewById(R.id.edit_rate);
        final TextView rateError = (TextView) rateGroup.findViewById(R.id.rate_error);

        RelativeLayout subjectQualificationGroup = (RelativeLayout) rootView.findViewById(R.id.subject_qualification_label_group);
        TextView subjectQualificationDescription = (TextView) rootView.findViewById(R.id.subject_qualification_body);
        RelativeLayout testimonialGroup = (RelativeLayout) rootView.findViewById(R.id.testimonial_label_group);
        ExpandableTestimonialView testimonialView = (ExpandableTestimonialView) rootView.findViewById(R.id.testimonial);
        editMessage = (TextView) rootView.findViewById(R.id.edit_message);
        editSubjectQualification = (TextView) rootView.findViewById(R.id.edit_subject_qualification);
        editTestimonial = (TextView) rootView.findViewById(R.id.edit_testimonial);
        // All four edit buttons share this fragment's onClick, which tells them apart by view
        // identity.
        editMessage.setOnClickListener(this);
        editSubjectQualification.setOnClickListener(this);
        editTestimonial.setOnClickListener(this);
        rateEdit.setOnClickListener(this);

        updateRelationshipStatus();

        // set the rate
        if (jobListingDetails.getTutorViewOfJob().getJob().isPartnership() && jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate() != null) {
            // Parses the required rate with a number format that uses a point for decimals into an
            // exact BigDecimal, whatever the device locale, so "45.50" gives 45.50. Parsing
            // stops at the first character it cannot read instead of throwing.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);
            df.setParseBigDecimal(true);
            setRate((BigDecimal) df.parse(jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate(), new ParsePosition(0)));
            rateEdit.setVisibility(View.GONE);
        } else if (newJobApplication != null && newJobApplication.getHourlyRate() != null) {
            setRate(newJobApplication.getHourlyRate());
        } else if (jobListingDetails.getTutorViewOfJob() != null && jobListingDetails.getTutorViewOfJob().getJob() != null && jobListingDetails.getTutorViewOfJob().getJob().isOnline()) {
            // For online jobs, the online typical rate is used only when the current tutor is
            // online-certified; otherwise the general typical rate applies.
            if (getUserManager().getCurrentTutor() != null && getUserManager().getCurrentTutor().isOnlineCertified()) {
                setRate(getUserManager().getCurrentTutor().getTypicalOnlineHourlyRate());
            } else {
                setRate(getUserManager().getCurrentTutor().getTypicalHourlyRate());
            }
        } else {
            setRate(getUserManager().getCurrentTutor().getTypicalHourlyRate());
        }

        requestLabel.setText(getString(R.string.apply_to_job_review_request_label, jobListingDetails.getTutorViewOfJob().getJob().getSubjectName()));
        requestBody.setText(jobListingDetails.getTutorViewOfJob().getJob().getPersonalMessage());

        responseLabel.setText(getString(R.string.apply_to_job_review_response_label, jobListingDetails.getTutorViewOfJob().getJob().getNameOfStudent()));
        responseBody.setText(newJobApplication.getPersonalMessage());

        // The flag is a Boolean that may be null, and null counts as not using the existing
        // qualification.
        if (newJobApplication.getUseExistingQualification() != null && newJobApplication.getUseExistingQualification()) {
            subjectQualificationDescription.setText(jobListingDetails.getJobQualification().getApprovedDescription());
        } else if (!TextUtils.isEmpty(newJobApplication.getNewSubjectQualificationDescription())) {
            subjectQualificationDescription.setText(newJobApplication.getNewSubjectQualificationDescription());
        } else {
            // With neither an existing nor a new qualification, both the label group and the body
            // are hidden.
            subjectQualificationGroup.setVisibility(View.GONE);
            subjectQualificationDescription.setVisibility(View.GONE);
        }

        if (studentReview == null) {
            testimonialGroup.setVisibility(View.GONE);
            testimonialView.setVisibility(View.GONE);
        } else {
            testimonialView.setStudentReview(studentReview);
            testimonialView.setExpanded(false);
            testimonialView.setVisibility(View.VISIBLE);
        }

        // Server error keys notAllowedEmail and notAllowedPhone are shown under the message
        // response and HourlyRate under the rate, and any other key falls to generalError.
        validationManager = new ValidationManager.Builder()
                .setDefaultErrorField(generalError)
                .addValidationError("notAllowedEmail", responseError)
                .addValidationError("notAllowedPhone", responseError)
                .addValidationError("HourlyRate", rateError)
                .create();

        // Restoring happens here rather than in onCreate because the manager needs the error views
        // found above.
        if (savedInstanceState != null) {
            validationManager.processValidationErrors((List) savedInstanceState.getSerializable(OUT_VALIDATION_ERRORS));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the two calls paired and
        // limits event handling to when the fragment is in the foreground.
        getBus().register(busEvents);
    }

    @Override
    public void onPause() {
        getBus().unregister(busEvents);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(OUT_FAIL_ON_WARNING, failOnWarning);
        // Saved so that onCreateView can show the same errors again after recreation.
        outState.putSerializable(OUT_VALIDATION_ERRORS, (Serializable) validationManager.getValidationErrors());

        super.onSaveInstanceState(outState);
    }

    @Override
    public NewJobApplication updateJobApplication(NewJobApplication newJobApplication) {
        // Changes and returns the same application object instead of a copy.
        newJobApplication.setFailOnWarning(failOnWarning);
        return newJobApplication;
    }

    @Override
    public void onClick(View v) {
        // The first three branches cast the host activity, so this fragment must be hosted by an
        // ApplyToJobActivity.
        if (editMessage.equals(v)) {
            ((ApplyToJobActivity) getActivity()).gotoSelectedApplyScreen(ApplyToJobActivity.ApplyJobScreen.Message);
        } else if (editSubjectQualification.equals(v)) {
            ((ApplyToJobActivity) getActivity()).gotoSelectedApplyScreen(ApplyToJobActivity.ApplyJobScreen.SubjectQualifications);
        } else if (editTestimonial.equals(v)) {
            ((ApplyToJobActivity) getActivity()).gotoSelectedApplyScreen(ApplyToJobActivity.ApplyJobScreen.AddTestimonial);
        } else if (rateEdit.equals(v) && getActivity() != null) {
            // Back out to the previous step to edit the rate
            getActivity().onBackPressed();
        }
    }

    /**
     * A null status hides the row. UNKNOWN, or any value not listed, also hides it, after the
     * drawable has already been set. The red text does not include the student name.
     */
    private void updateRelationshipStatus() {
        if (jobListingDetails.getTutorViewOfJob().getRelationshipStatus() == null) {
            relationshipStatus.setVisibility(View.GONE);
        } else {
            relationshipStatus.setVisibility(View.VISIBLE);
            relationshipStatus.setCompoundDrawablesWithIntrinsicBounds(
                    RelationshipStatusDrawable.getDrawable(getResources(), jobListingDetails.getTutorViewOfJob().getRelationshipStatus()),
                    null,
                    null,
                    null);

            switch (jobListingDetails.getTutorViewOfJob().getRelationshipStatus()) {
                case YELLOW:
                    relationshipStatus.setText(getString(R.string.student_details_relationship_status_yellow, jobListingDetails.getTutorViewOfJob().getJob().getNameOfStudent()));
                    break;
                case GREEN:
                    relationshipStatus.setText(getString(R.string.student_details_relationship_status_green, jobListingDetails.getTutorViewOfJob().getJob().getNameOfStudent()));
                    break;
                case RED:
                    relationshipStatus.setText(R.string.student_details_relationship_status_red);
                    break;
                case UNKNOWN:
                default:
                    relationshipStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Returns the current hourly rate selected for the job.
     */
    public BigDecimal getRate() {
        return rate;
    }

    /**
     * Set the current hourly rate selected for the job.
     */
    public void setRate(BigDecimal rate) {
        // Updates the shared application object as well as the field. Because it calls
        // updateRateDetails, which touches views, it may only run after onCreateView has found
        // them.
        this.rate = rate;
        newJobApplication.setHourlyRate(this.rate);
        updateRateDetails();
    }

    /**
     * Update the fields that show the current rate.
     */
    private void updateRateDetails() {
        // The rate group is shown only when the listing has a job and a current tutor exists;
        // otherwise it is hidden.
        Tutor tutor = getUserManager().getCurrentTutor();
        TutorViewOfJob tutorViewOfJob = jobListingDetails.getTutorViewOfJob();
        Job job = null;
        if (tutorViewOfJob != null) {
            job = tutorViewOfJob.getJob();
        }

        if (tutorViewOfJob != null && job != null && tutor != null) {
            // The tutor may not edit the rate when the job has a required rate or when the listing
            // says the suggested hourly rate must be used.
            if (requiredRate || tutorViewOfJob.isMustUseSuggestedHourlyRateForApplication()) {
                rateEdit.setVisibility(View.GONE);
            } else {
                rateEdit.setVisibility(View.VISIBLE);
            }

            updateRateDisplayText(job.getNameOfStudent(), rate);

            rateGroup.setVisibility(View.VISIBLE);
        } else {
            rateGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Update the rate text for a given student name and rate.
     */
    private void updateRateDisplayText(String studentName, BigDecimal rate) {
        // With a null student name the label is left unchanged.
        if (studentName != null) {
            // Rounds to a whole number without grouping characters before parsing. With
            // the default HALF_EVEN rounding in an en-US locale, 1234.6 becomes "1235", then
            // 1235, and 42.5 becomes 42. The symbol comes from the injected currency format, but
            // the digits use the default locale.
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(0);
            format.setGroupingUsed(false);
            int roundedValue = Integer.parseInt(format.format(rate).replaceAll("[.,]", ""));
            rateLabel.setText(getString(
                    R.string.apply_to_job_review_rate_label,
                    studentName,
                    currencyFormat.getCurrency().getSymbol() + roundedValue));
        }
    }

    @Override
    public void sendTaskIsRunning(boolean isRunning) {
        // A saving dialog blocks the screen for as long as a send task runs.
        if (isRunning) {
            SavingDialog.show(getFragmentManager());
        } else {
            SavingDialog.dismiss(getFragmentManager());
        }

        super.sendTaskIsRunning(isRunning);
    }

    @Override
    public void processSendTaskResults(@NonNull UUID taskId, @NonNull Bundle resultData) {
        // Errors from the previous attempt are cleared first, so only this result's errors are
        // shown.
        validationManager.clearAndHideAllErrorFields();

        // On success the activity finishes in both cases. With a warning, a dialog is shown
        // instead of the toast and the applied-job preference is not set.
        if (resultData.getBoolean("success", false)) {
            final String warning = resultData.getString("warning");
            if (!TextUtils.isEmpty(warning)) {
                WarningDialog.showDialog(getFragmentManager(), warning);
            } else {
                Toast.makeText(getActivity(), R.string.apply_to_job_review_submitting_toast_success, Toast.LENGTH_SHORT).show();
                getPreferences().setAppliedJob(true);
            }

            getActivity().finish();
        } else if (resultData.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")) {
            validationManager.processValidationErrors((List) resultData.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS"));
            failOnWarning = false;
        } else if (resultData.containsKey("network_connectivity_error")) {
            validationManager.displayGenericError(getString(R.string.error_connectivity));
            failOnWarning = true;
        } else {
            validationManager.displayGenericError(getString(R.string.error_generic));
            failOnWarning = true;
        }

        super.processSendTaskResults(taskId, resultData);
    }

    /**
     * The review step has no input of its own that could block moving on.
     */
    @Override
    public boolean canProceed() {
        return true;
    }


    /**
     * Returns true only for a partnership job that must use the suggested rate and has a required
     * rate whose string differs from the suggested rate's string form. For example, a required
     * "50" against a suggested rate printing "45" returns true.
     */
    private boolean shouldUpdateSuggestedHourlyRate() {
        boolean mayUpdate = false;
        Job job = jobListingDetails.getTutorViewOfJob().getJob();
        if (job != null) {
            boolean isPartnership = jobListingDetails.getTutorViewOfJob().getJob().isPartnership();
            String requiredRate = jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate();
            String suggestedHourlyRate = jobListingDetails.getTutorViewOfJob().getSuggestedHourlyRate().toString();
            boolean mustUseSuggestedHourlyRate = jobListingDetails.getTutorViewOfJob().isMustUseSuggestedHourlyRateForApplication();

            if (isPartnership && mustUseSuggestedHourlyRate && requiredRate != null && !requiredRate.equals(suggestedHourlyRate)) {
                mayUpdate = true;
            }
        }
        return mayUpdate;
    }

    private final Object busEvents = new Object() {

        @Subscribe
        public void updateJobSuggestedHourlyRate(UpdateSuggestedHourlyRateForPartnershipJobEvent event) {
            if (shouldUpdateSuggestedHourlyRate()) {
                Timber.d("Update suggested hourly rate for partnership job with required rate");
                // Float.valueOf reads a point as the decimal separator, as the Locale.US parse in
                // onCreateView does.
                startSendTask(new UpdateSuggestedHourlyRateForPartnershipJobTask(Float.valueOf(jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate()), jobListingDetails.getTutorViewOfJob().getJob().getId().toString()));
            }
        }

        @Subscribe
        public void submitJobApplicationRequestAvailable(SubmitJobApplicationRequestEvent event) {
            Timber.d("Got a Job Submission Request");
            // The send task starts before analytics is recorded. The analytics call receives the
            // job id, whether the existing qualification is used (with null counted as false), and
            // whether a new qualification description was written.
            startSendTask(new JobApplicationSendTask(newJobApplication));
            getAnalytics().trackJobApplicationSubmitClickedSubmit(
                    jobListingDetails.getTutorViewOfJob().getJob().getId(),
                    newJobApplication.getUseExistingQualification() != null && newJobApplication.getUseExistingQualification(),
                    !TextUtils.isEmpty(newJobApplication.getNewSubjectQualificationDescription()));
        }
    };
}
