/*
 * Posts a follow-up for a job application to the tutor API, then fetches that application again,
 * and packs the outcome into a Bundle for SenderManager to store. Both requests block on
 * execute(), so doInBackground is meant for a background thread, which is where
 * SenderManagerImpl's AsyncTask calls it. The API client, analytics and user manager are
 * field-injected from the app component when the task is built. On failure the error is logged and
 * reported to analytics, and the bundle comes back either empty or carrying validation errors.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.FollowUp;
import com.dravano.api.tutor.model.JobApplication;
import com.dravano.api.tutor.model.JobApplicationFollowupResponse;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class SendFollowupSendTask implements SenderManager.SendTask {

    private final FollowUp followUp;

    public SendFollowupSendTask(FollowUp followUp) {
        // Injection runs before any other work in the constructor, so the @Inject fields are
        // filled by the time the task is queued.
        AppComponent.Injector.getComponent().inject(this);
        this.followUp = followUp;
    }

    @Inject TutorApi tutorApi;
    @Inject TutorAnalytics analytics;
    @Inject UserManager userManager;

    @Override
    public Bundle doInBackground() {
        Bundle bundle = new Bundle();
        try {
            Response<JobApplicationFollowupResponse> response =
                    tutorApi.sendFollowup(userManager.getCurrentUserId(), followUp).execute();

            // A failed post is handed to ErrorHelpers.processError; any exception it throws skips
            // the fetch below and lands in one of the catches.
            if (!response.isSuccessful()) {
                ErrorHelpers.processError(response);
            }

            Response<JobApplication> jobApplicationResponse = tutorApi.getJobApplication(userManager.getCurrentUserId(), followUp.getApplicationBeingFollowedupId()).execute();
            // Only a successful fetch puts the application under "job_application", and only then
            // is the follow-up counted as posted in analytics.
            if (jobApplicationResponse.isSuccessful()) {
                bundle.putSerializable("job_application", jobApplicationResponse.body());
                analytics.trackJobApplicationFollowUpPosted(followUp.getApplicationBeingFollowedupId());
            } else {
                ErrorHelpers.processError(jobApplicationResponse);
            }
        } catch (ValidationException e) {
            Timber.e(e, "Failed to send a followup!");
            analytics.trackJobApplicationFollowUpPostedError(followUp.getApplicationBeingFollowedupId(), "validation_error");
            // The validation errors are cast to Serializable to fit putSerializable; in this case
            // the bundle holds no "job_application" entry.
            bundle.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
        } catch (Exception e) {
            Timber.e(e, "Failed to send a followup!");
            // Any other failure, including the IOException that execute() can throw, leaves the
            // bundle empty and reports the exception message as the error reason.
            analytics.trackJobApplicationFollowUpPostedError(followUp.getApplicationBeingFollowedupId(), e.getMessage());
        }
        return bundle;
    }
}
