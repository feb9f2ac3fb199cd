/*
 * Background send task that deletes one lesson for the current user through the tutor API and
 * reports the outcome as a Bundle. Dependencies are injected in the constructor, so they are set
 * before doInBackground runs; the call executes synchronously, and every failure is logged, sent
 * to analytics and folded into the bundle instead of propagating.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ForbiddenException;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class DeleteLessonSendTask implements SenderManager.SendTask {
    @Inject
    TutorApi tutorApi;

    @Inject
    TutorAnalytics analytics;

    @Inject
    UserManager userManager;

    private final long lessonId;

    public DeleteLessonSendTask(long lessonId) {
        // Runs field injection first so the three @Inject fields are set before doInBackground
        // reads them.
        AppComponent.Injector.getComponent().inject(this);

        this.lessonId = lessonId;
    }

    @Override
    public Bundle doInBackground() {
        Bundle result = new Bundle();

        try {
            Response<Void> response = tutorApi.deleteLesson(userManager.getCurrentUserId(), lessonId).execute();

            if (response.isSuccessful()) {
                result.putBoolean("success", true);

                analytics.trackLessonRemoved(lessonId);
            } else {
                // Failure paths leave no success key, which Bundle.getBoolean reads as false;
                // anything processError throws is handled by the catches below.
                ErrorHelpers.processError(response);
            }
        } catch (ForbiddenException e) {
            Timber.e(e, "Failed to submit lesson!");

            analytics.trackLessonRemovedError(lessonId, e.getMessage());
        } catch (ValidationException e) {
            Timber.e(e, "Failed to submit lesson!");

            // Only the validation path adds the error map, under the extra key that callers read.
            result.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());

            analytics.trackLessonRemovedError(lessonId, "validation_error");
        } catch (Exception e) {
            Timber.e(e, "Failed to submit lesson!");

            analytics.trackLessonRemovedError(lessonId, e.getMessage());
        }

        return result;
    }
}
