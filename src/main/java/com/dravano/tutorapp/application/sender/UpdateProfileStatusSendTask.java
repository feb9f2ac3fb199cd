/*
 * Sends a tutor profile to the server to update it and reports success or errors in a Bundle. The
 * constructor injects the API, user manager and analytics and keeps the Tutor. doInBackground
 * issues a blocking update for the current user. It sets only a success flag because the call
 * returns no body. Failures go to generic API-error analytics under one event name.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class UpdateProfileStatusSendTask implements SenderManager.SendTask {

    @Inject TutorApi tutorApi;
    @Inject UserManager userManager;
    @Inject TutorAnalytics analytics;

    private final Tutor tutor;

    public UpdateProfileStatusSendTask(Tutor tutor) {
        AppComponent.Injector.getComponent().inject(this);
        this.tutor = tutor;
    }

    @Override
    public Bundle doInBackground() {
        Bundle bundle = new Bundle();
        try {
            // The whole Tutor object is sent for the current user's id; execute() blocks the
            // calling thread.
            Response<Void> response = tutorApi.updateTutor(userManager.getCurrentUserId(), tutor).execute();
            if (response.isSuccessful()) {
                bundle.putBoolean("success", true);
                analytics.trackApiSuccess("update_profile_status");
            } else {
                // Any exception thrown here is caught below; otherwise the bundle returns without
                // "success".
                ErrorHelpers.processError(response);
            }
        } catch (ValidationException e) {
            // This catch comes before the general one, so a validation failure returns its details
            // under the extra key and records a fixed reason.
            Timber.e(e, "Failed to update tutor!");
            bundle.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
            analytics.trackApiError("update_profile_status", "validation_errors");
        } catch (Exception e) {
            Timber.e(e, "Failed to update tutor!");
            analytics.trackApiError("update_profile_status", e.getMessage());
        }
        return bundle;
    }
}
