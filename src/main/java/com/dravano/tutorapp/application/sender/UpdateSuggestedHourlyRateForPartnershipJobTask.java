/*
 * Sends a suggested hourly rate for one job to the academy API and reports success in a Bundle.
 * The constructor injects analytics, the user manager and the academy API, then stores the rate
 * and the job id. doInBackground authenticates with the current user's JWT sent as a bearer token.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.tutor.AcademyApi;
import com.dravano.api.tutor.model.JobsRateInfo;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class UpdateSuggestedHourlyRateForPartnershipJobTask implements SenderManager.SendTask {

    @Inject TutorAnalytics analytics;
    @Inject UserManager userManager;
    @Inject AcademyApi academyApi;

    /**
     * Set once in the constructor and only read afterwards.
     */
    private Float suggestedHourlyRate;
    private String jobId;

    public UpdateSuggestedHourlyRateForPartnershipJobTask(Float suggestedHourlyRate, String jobId) {
        AppComponent.Injector.getComponent().inject(this);
        this.suggestedHourlyRate = suggestedHourlyRate;
        this.jobId = jobId;
    }

    @Override
    public Bundle doInBackground() {
        Bundle bundle = new Bundle();
        try {
            // The header value is "Bearer " followed by the current token's JWT. Any exception
            // while building it or making the blocking call is caught below.
            Response<JobsRateInfo> response = academyApi.updateSuggesterHourlyRateWithRequired("Bearer " + userManager.getCurrentToken().getJwt(), jobId, suggestedHourlyRate).execute();
            // Only a successful response sets "success" and tracks the job update; otherwise the
            // bundle is returned empty.
            if (response.isSuccessful()) {
                JobsRateInfo jobsRateInfo = response.body();
                bundle.putBoolean("success", true);
                analytics.trackJobUpdated(jobId);
            }
        } catch (Exception e) {
            Timber.e(e, "Update Job Failed!");
            analytics.trackJobUpdatedError(jobId, e.getMessage());
        }
        return bundle;
    }
}
