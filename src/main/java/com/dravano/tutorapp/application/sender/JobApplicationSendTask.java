/*
 * Background send task that submits a new job application for the current user and reports the
 * result as a Bundle. It injects its dependencies in the constructor, runs the request
 * synchronously, and on success copies the server's warning and a success flag into the bundle
 * while reporting the job and application ids to analytics. Every exception is logged and tracked
 * against the job id instead of propagating.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.AcademyApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.JobApplicationSubmissionResponse;
import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class JobApplicationSendTask implements SenderManager.SendTask {
    @Inject
    TutorApi tutorApi;

    @Inject
    AcademyApi academyApi;

    @Inject
    TutorAnalytics analytics;

    @Inject
    UserManager userManager;

    private NewJobApplication newJobApplication;

    public JobApplicationSendTask(NewJobApplication newJobApplication) {
        AppComponent.Injector.getComponent().inject(this);

        this.newJobApplication = newJobApplication;
    }

    @Override
    public Bundle doInBackground() {
        Bundle result = new Bundle();

        try {
            Response<JobApplicationSubmissionResponse> response = tutorApi.submitJobApplication(
                    userManager.getCurrentUserId(),
                    newJobApplication).execute();

            if (response.isSuccessful()) {
                JobApplicationSubmissionResponse submissionResponse = response.body();

                // The server's warning is returned alongside success, so a submission can succeed
                // and still carry a message for the caller to show.
                result.putString("warning", submissionResponse.getWarning());
                result.putBoolean("success", true);

                // Analytics receives the job id from the request and the application id assigned
                // in the response.
                analytics.trackJobApplicationSubmitted(newJobApplication.getJobId(),
                        submissionResponse.getJobApplicationId());
            } else {
                ErrorHelpers.processError(response);
            }
        } catch (ValidationException e) {
            Timber.e(e, "Apply to Job Failed!");

            // Validation failures use a fixed reason string and add the error map under the shared
            // extra key.
            analytics.trackJobApplicationSubmittedError(newJobApplication.getJobId(),
                    "validation_error");

            result.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
        } catch (Exception e) {
            Timber.e(e, "Apply to Job Failed!");

            analytics.trackJobApplicationSubmittedError(newJobApplication.getJobId(),
                    e.getMessage());
        }

        return result;
    }
}
