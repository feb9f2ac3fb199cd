/*
 * Background send task that asks the tutor API to start a password reset for a username and
 * reports the result as a Bundle. It injects only the API and analytics, builds the request body
 * inside doInBackground, and converts every exception into a log entry, an analytics event and
 * bundle contents; a failed request leaves RESULT_SUCCESS unset.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.ForgotPassword;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class ForgotPasswordSendTask implements SenderManager.SendTask {
    /**
     * Bundle key for the success flag; the other send tasks in this package use the same literal.
     */
    public static final String RESULT_SUCCESS = "success";

    @Inject
    TutorApi tutorApi;

    @Inject
    TutorAnalytics analytics;

    private String username;

    public ForgotPasswordSendTask(String username) {
        AppComponent.Injector.getComponent().inject(this);

        this.username = username;
    }

    @Override
    public Bundle doInBackground() {
        Bundle result = new Bundle();

        try {
            ForgotPassword forgotPassword = new ForgotPassword(username, 1);
            Response<Void> response = tutorApi.forgotPassword(forgotPassword).execute();

            if (response.isSuccessful()) {
                result.putBoolean(RESULT_SUCCESS, true);

                analytics.trackApiSuccess("forgot_password");
            } else {
                ErrorHelpers.processError(response);
            }
        } catch (ValidationException e) {
            Timber.e(e,"Error sending forgot password request!");

            // Validation failures return the error map under the shared extra key and report a
            // fixed reason to analytics instead of the exception message.
            result.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());

            analytics.trackApiError("forgot_password", "validation_errors");
        } catch (Exception e) {
            Timber.e(e,"Failed to send forgot password request!");

            analytics.trackApiError("forgot_password", e.getMessage());
        }

        return result;
    }
}
