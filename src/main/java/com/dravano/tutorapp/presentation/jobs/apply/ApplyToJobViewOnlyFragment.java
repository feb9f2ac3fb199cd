/*
 * Read-only wizard step that shows a job's request message, student name, location, distance, how
 * long ago it was posted and the relationship status, along with any reasons the tutor cannot
 * apply. Snackbar actions can reactivate a hidden profile or open the online-approval web page.
 * Reactivation runs as a send task: sendTaskIsRunning shows or dismisses a saving dialog, and
 * processSendTaskResults handles the outcome. On success it marks the local tutor active, allows
 * the wizard to proceed and asks ApplyToJobActivity to refresh the job; on failure it routes the
 * errors into the ValidationManager. Validation errors are saved and restored across recreation.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.dravano.api.tutor.model.Job;
import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.api.tutor.model.ProfileStatus;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorNotEligibleToApplyForJobReason;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.misc.TutorNotEligibleToApplyForJobReasonProcessor;
import com.dravano.tutorapp.application.model.JobListingDetails;
import com.dravano.tutorapp.application.sender.UpdateProfileStatusSendTask;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.dialog.SavingDialog;
import com.dravano.tutorapp.presentation.view.RelationshipStatusDrawable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class ApplyToJobViewOnlyFragment extends BaseFragment implements JobApplicationWizardSteps {
    public static final String FRAGMENT_TAG = "apply_to_job_view_only_frag";

    private static final String OUT_VALIDATION_ERRORS = "validation_errors";

    /**
     * Distance formatter chosen by the NeedsDistance qualifier. It is filled by the explicit
     * inject call in onCreate, which must run before updateJobInfo uses it.
     */
    @NeedsDistance
    @Inject
    NumberFormat distanceFormat;

    private JobListingDetails jobListingDetails;

    private View content;
    private ImageView relationshipStatus;
    private TextView relationshipStatusText;
    private TextView studentName;
    private TextView requestLabel;
    private TextView requestBody;

    private TextView locationInfo;
    private TextView onlineInfo;
    private TextView postingInfo;
    private TextView warningInfo;

    private ValidationManager validationManager;

    /**
     * Starts false and is set true only when a profile-reactivation result reports success. It is
     * not written to the saved state, so a recreated fragment starts at false again.
     */
    private boolean canProceed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.Injector.getComponent().inject(this);
        getActivity().setTitle(R.string.apply_to_job_message_title);

        // Arguments must be present, since getArguments is dereferenced without a check, and every
        // later display method reads this listing.
        jobListingDetails = (JobListingDetails) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_LISTING_DETAILS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_apply_to_job_view_only, container, false);
        content = contentView.findViewById(R.id.container);
        relationshipStatus = (ImageView) contentView.findViewById(R.id.relationship_status);
        relationshipStatusText = (TextView) contentView.findViewById(R.id.status_text);
        studentName = (TextView) contentView.findViewById(R.id.student_name);
        requestLabel = (TextView) contentView.findViewById(R.id.request_label);
        requestBody = (TextView) contentView.findViewById(R.id.request_body);

        onlineInfo = (TextView) contentView.findViewById(R.id.online_info);
        locationInfo = (TextView) contentView.findViewById(R.id.location_info);
        postingInfo = (TextView) contentView.findViewById(R.id.post_info);
        warningInfo = (TextView) contentView.findViewById(R.id.warning_info);

        TextView generalError = (TextView) contentView.findViewById(R.id.general_error);

        // Maps error keys from the server to views. Disallowed email, disallowed phone and any
        // unmapped key all land in the one general error view.
        validationManager = new ValidationManager.Builder()
                .setDefaultErrorField(generalError)
                .addValidationError("notAllowedEmail", generalError)
                .addValidationError("notAllowedPhone", generalError)
                .create();

        // Built here instead of in onCreate because it needs the inflated error view. Restoring
        // the saved list re-displays the errors from before recreation.
        if (savedInstanceState != null) {
            validationManager.processValidationErrors((List) savedInstanceState.getSerializable(OUT_VALIDATION_ERRORS));
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestLabel.setText(getString(R.string.apply_to_job_message_request_label, jobListingDetails.getTutorViewOfJob().getJob().getSubjectName()));
        requestBody.setText(jobListingDetails.getTutorViewOfJob().getJob().getPersonalMessage());
        studentName.setText(jobListingDetails.getTutorViewOfJob().getJob().getNameOfStudent());

        // updateWarnings and updateOnlineWarning can each show an indefinite snackbar. Only one
        // Snackbar is shown at a time, so when both apply the online-approval one replaces the
        // hidden-profile one.
        updateWarnings();

        updateOnlineWarning();

        updateRelationshipStatus();

        updateJobInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(OUT_VALIDATION_ERRORS, (Serializable) validationManager.getValidationErrors());

        super.onSaveInstanceState(outState);
    }

    /**
     * A null or empty reasons array hides the warning. Otherwise the processor joins the reasons
     * into the text shown.
     */
    private void updateWarnings() {
        TutorNotEligibleToApplyForJobReason[] reasons = jobListingDetails.getTutorViewOfJob().getReasonsTutorNotEligibleToApply();

        if (reasons == null || reasons.length == 0) {
            warningInfo.setVisibility(View.GONE);
        } else {
            warningInfo.setVisibility(View.VISIBLE);
            String reason = new TutorNotEligibleToApplyForJobReasonProcessor(getActivity()).processReasons(reasons);
            warningInfo.setText(reason);

            // The reactivation snackbar is offered only when voluntary inactivity is the sole
            // reason. For example, [TutorIsVoluntaryInactive] shows it, but adding any second
            // reason does not, since reactivating alone would not make the tutor eligible.
            if (reasons.length == 1 && reasons[0].equals(TutorNotEligibleToApplyForJobReason.TutorIsVoluntaryInactive)) {
                displaySnackBar(getString(R.string.job_application_error_hidden_profile));
            }
        }
    }

    /**
     * A null message shows nothing. The action button starts profile reactivation.
     */
    private void displaySnackBar(String message) {
        if (message != null) {
            Snackbar snackbar = Snackbar.make(content, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.job_application_link_hidden_profile, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activateTutorProfile();
                }
            });
            snackbar.show();
        }
    }

    private void updateOnlineWarning() {
        // With no current tutor this is false, so no online-approval prompt appears.
        boolean isTutorNotOnlineCertified = getUserManager().getCurrentTutor() != null &&
                !getUserManager().getCurrentTutor().isOnlineCertified();

        boolean isOnlineOrLiquidJob =
                jobListingDetails.getTutorViewOfJob().getJob().isOnline() ||
                        jobListingDetails.getTutorViewOfJob().getJob().isLiquidityJob();

        // The prompt appears only for a tutor who is not online-certified viewing an online or
        // liquidity job. Its action opens the approval URL from resources in whatever app handles
        // ACTION_VIEW.
        if (isTutorNotOnlineCertified && isOnlineOrLiquidJob) {
            Snackbar snackbar = Snackbar.make(content, R.string.apply_to_job_needs_online_approval_message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.apply_to_job_needs_online_approval_action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = getString(R.string.dravano_website_online_approval);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
            snackbar.show();
        }
    }

    private void updateRelationshipStatus() {
        // A null status hides the icon and the text. RED and YELLOW show the icon with coloured
        // text, GREEN shows only the icon, and UNKNOWN or any other value hides both, even though
        // the icon was made visible just above.
        if (jobListingDetails.getTutorViewOfJob().getRelationshipStatus() == null) {
            relationshipStatus.setVisibility(View.GONE);
            relationshipStatusText.setVisibility(View.GONE);
        } else {
            relationshipStatus.setVisibility(View.VISIBLE);
            relationshipStatus.setImageDrawable(
                    RelationshipStatusDrawable.getDrawable(getResources(), jobListingDetails.getTutorViewOfJob().getRelationshipStatus())
            );

            switch (jobListingDetails.getTutorViewOfJob().getRelationshipStatus()) {
                case RED:
                    relationshipStatusText.setText(R.string.apply_to_job_relationship_status_red);
                    relationshipStatusText.setTextColor(getResources().getColor(R.color.relationship_status_red_text));
                    relationshipStatusText.setVisibility(View.VISIBLE);
                    break;
                case GREEN:
                    relationshipStatusText.setVisibility(View.GONE);
                    break;
                case YELLOW:
                    relationshipStatusText.setText(R.string.apply_to_job_relationship_status_yellow);
                    relationshipStatusText.setTextColor(getResources().getColor(R.color.relationship_status_yellow_text));
                    relationshipStatusText.setVisibility(View.VISIBLE);
                    break;
                case UNKNOWN:
                default:
                    relationshipStatus.setVisibility(View.GONE);
                    relationshipStatusText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void updateJobInfo() {
        Job job = jobListingDetails.getTutorViewOfJob().getJob();

        // With no job the location and posting views keep their layout contents.
        if (job != null) {
            String distance = formatDistance(jobListingDetails.getTutorViewOfJob().getDistanceFromTutorInMiles());

            // Online and liquidity jobs show the bare location plus the online label. Other jobs
            // append the distance, giving "<location> <distance text>", where the distance text is
            // "--" when the distance is null.
            if(job.isOnline() || job.isLiquidityJob()) {
                setInfoTextView(locationInfo, job.getLocation());
                onlineInfo.setVisibility(View.VISIBLE);
            } else {
                setInfoTextView(locationInfo, job.getLocation() + " " + distance);
                onlineInfo.setVisibility(View.GONE);
            }

            setInfoTextView(postingInfo, (String) formatElapsedPostedTime(job.getDatePosted()));
        }
    }

    /**
     * Formats the time relative to now with minute resolution and abbreviated units, so a job
     * posted 90 minutes ago is shown in hours rather than minutes. datePosted must be non-null.
     */
    private CharSequence formatElapsedPostedTime(Date datePosted) {
        return DateUtils.getRelativeTimeSpanString(datePosted.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * A null distance still uses the same miles-away template, with "--" in place of the number.
     */
    private String formatDistance(BigDecimal miles) {
        if (miles == null) {
            return getString(R.string.apply_to_job_message_miles_away, "--");
        }
        return getString(R.string.apply_to_job_message_miles_away, distanceFormat.format(miles));
    }

    @Override
    public NewJobApplication updateJobApplication(NewJobApplication newJobApplication) {
        // Do nothing, all relevant application info is read only here
        return newJobApplication;
    }

    @Override
    public boolean canProceed() {
        return canProceed;
    }

    /**
     * Sends a copy of the current tutor with an ACTIVE status. The stored tutor is changed only
     * after a successful result in processSendTaskResults.
     */
    private void activateTutorProfile() {
        Tutor updateTutor = new Tutor(getUserManager().getCurrentTutor());
        updateTutor.setProfileStatus(ProfileStatus.ACTIVE);

        startSendTask(new UpdateProfileStatusSendTask(updateTutor));
    }

    /**
     * Keeps a saving dialog on screen for as long as the send task runs.
     */
    @Override
    public void sendTaskIsRunning(boolean running) {
        if (running) {
            SavingDialog.show(getFragmentManager());
        } else {
            SavingDialog.dismiss(getFragmentManager());
        }

        super.sendTaskIsRunning(running);
    }

    @Override
    public void processSendTaskResults(@NonNull UUID taskId, @NonNull Bundle results) {
        // Clears earlier errors first so that only the outcome of this result is shown.
        validationManager.clearAndHideAllErrorFields();

        // The checks run in order: success, then server validation errors, then a connectivity
        // error, and anything else gets the generic error. On success the stored tutor is marked
        // active to match the server, and the host activity must be an ApplyToJobActivity for the
        // refresh cast to hold.
        if (results.getBoolean("success", false)) {
            Tutor tutor = getUserManager().getCurrentTutor();
            tutor.setProfileStatus(ProfileStatus.ACTIVE);
            getUserManager().updateCurrentTutor(tutor);
            canProceed = true;
            if (getActivity() != null) {
                ((ApplyToJobActivity) getActivity()).refreshJob();
            }
        } else if (results.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")) {
            validationManager.processValidationErrors((List) results.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS"));
        } else if (results.containsKey("network_connectivity_error")) {
            validationManager.displayGenericError(getString(R.string.error_connectivity));
        } else {
            validationManager.displayGenericError(getString(R.string.error_generic));
        }

        // The base class handles the results after this fragment has updated its own state.
        super.processSendTaskResults(taskId, results);
    }

}
