/*
 * Wizard step where the tutor types new qualifications for the job's subject. onCreate reads the
 * listing and the draft application from the arguments, tolerating a missing activity or missing
 * arguments. onActivityCreated labels the field with the subject name and pre-fills it from the
 * application. updateJobApplication marks the application as not using an existing qualification
 * and stores the typed text. canProceed always returns true.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.model.JobListingDetails;
import com.dravano.tutorapp.presentation.BaseFragment;

public class ApplyToJobSubjectQualificationsFragment extends BaseFragment implements JobApplicationWizardSteps {
    public static final String FRAGMENT_TAG = "apply_to_job_subject_qualifications_frag";

    private JobListingDetails jobListingDetails;
    private NewJobApplication newJobApplication;

    private TextView qualificationsLabel;
    private EditText qualificationsBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.apply_to_job_subject_qualifications_title);
        }

        // With no arguments both fields stay null. onActivityCreated still dereferences
        // jobListingDetails, so the listing must be supplied even though this block allows it to
        // be absent.
        if (getArguments() != null) {
            jobListingDetails = (JobListingDetails) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_LISTING_DETAILS");
            newJobApplication = (NewJobApplication) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_APPLICATION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_apply_to_job_subject_qualifications, container, false);

        qualificationsLabel = (TextView) contentView.findViewById(R.id.subject_qualifications_label);
        qualificationsBody = (EditText) contentView.findViewById(R.id.subject_qualifications_body);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The subject name fills the placeholder in the label string resource.
        qualificationsLabel.setText(
                getString(R.string.apply_to_job_subject_qualifications_label, jobListingDetails.getTutorViewOfJob().getJob().getSubjectName())
        );

        // Pre-fills the field only when an application was passed in. A null description leaves
        // the field empty.
        if (newJobApplication != null) {
            qualificationsBody.setText(newJobApplication.getNewSubjectQualificationDescription());
        }
    }

    @Override
    public NewJobApplication updateJobApplication(NewJobApplication newJobApplication) {
        // Writing false here undoes the switch choice from the select step, so the application
        // never claims both an existing qualification and a new description.
        newJobApplication.setUseExistingQualification(false);
        // An empty field yields an empty string rather than null.
        newJobApplication.setNewSubjectQualificationDescription(qualificationsBody.getText().toString());

        return newJobApplication;
    }

    @Override
    public boolean canProceed() {
        return true;
    }
}
