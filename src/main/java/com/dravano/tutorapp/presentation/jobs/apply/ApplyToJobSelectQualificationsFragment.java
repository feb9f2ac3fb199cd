/*
 * Wizard step that shows the job's subject and the tutor's approved qualification text for it, and
 * lets the tutor choose with a switch whether to include that existing qualification. onCreate
 * reads the listing and the draft application from the fragment arguments, onCreateView binds the
 * views, and onActivityCreated sets the switch and fills the texts. updateJobApplication copies
 * the switch into the application and clears any new qualification description. canProceed always
 * returns true, so this step never blocks the wizard.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.model.JobListingDetails;
import com.dravano.tutorapp.presentation.BaseFragment;

public class ApplyToJobSelectQualificationsFragment extends BaseFragment implements JobApplicationWizardSteps {
    public static final String FRAGMENT_TAG = "apply_to_job_select_qualifications_frag";

    /**
     * Bundle key for the switch state, so a recreated fragment keeps the tutor's choice instead of
     * reverting to the application's value.
     */
    private static final String OUT_INCLUDE = "include";

    private JobListingDetails jobListingDetails;
    private NewJobApplication newJobApplication;

    private SwitchCompat include;
    private TextView subjectLabel;
    private TextView subjectQualificationsBody;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getActivity().setTitle(R.string.apply_to_job_select_qualifications_title);

        // Arguments must be set before onCreate, because getArguments is dereferenced here without
        // a check. The same extra keys are read by the other apply steps.
        jobListingDetails = (JobListingDetails) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_LISTING_DETAILS");
        newJobApplication = (NewJobApplication) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_APPLICATION");

        // Only the listing is checked here. On first creation onActivityCreated also calls
        // newJobApplication, so the application argument is required as well.
        if (jobListingDetails == null) {
            throw new IllegalArgumentException("Must supply Job Listing Details!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_apply_to_job_select_qualifications, container, false);

        include = (SwitchCompat) contentView.findViewById(R.id.include);
        subjectLabel = (TextView) contentView.findViewById(R.id.subject_label);
        subjectQualificationsBody = (TextView) contentView.findViewById(R.id.subject_qualifications_body);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On first creation the switch takes the application's choice, and if that choice is null
        // the layout default stays. After recreation the saved state wins, and it falls back to
        // true if the key is absent.
        if(savedInstanceState == null && (newJobApplication.getUseExistingQualification() != null)) {
            include.setChecked(newJobApplication.getUseExistingQualification());
        } else if (savedInstanceState != null) {
            include.setChecked(savedInstanceState.getBoolean(OUT_INCLUDE, true));
        }

        subjectLabel.setText(jobListingDetails.getTutorViewOfJob().getJob().getSubjectName());
        subjectQualificationsBody.setText(jobListingDetails.getJobQualification().getApprovedDescription());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(OUT_INCLUDE, include.isChecked());

        super.onSaveInstanceState(outState);
    }

    @Override
    public NewJobApplication updateJobApplication(NewJobApplication newJobApplication) {
        // The description is set to null so that choosing the existing qualification leaves no
        // typed-in qualification text in the application.
        newJobApplication.setUseExistingQualification(include.isChecked());
        newJobApplication.setNewSubjectQualificationDescription(null);

        return newJobApplication;
    }

    @Override
    public boolean canProceed() {
        return true;
    }
}
