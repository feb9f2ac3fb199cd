/*
 * Creates a new lesson on the server from a SubmitLesson payload and reports the result in a
 * Bundle. The constructor injects dependencies and stores the payload. doInBackground makes a
 * blocking call whose response body is the new lesson's id, and that id goes into the bundle with
 * a success flag. There is no lesson id before the call, so error analytics carry only a reason.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.SubmitLesson;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class SubmitNewLessonSendTask implements SenderManager.SendTask {

    @Inject TutorApi tutorApi;
    @Inject TutorAnalytics analytics;
    @Inject Preferences preferences;
    @Inject UserManager userManager;

    private final SubmitLesson submitLesson;

    public SubmitNewLessonSendTask(SubmitLesson submitLesson) {
        AppComponent.Injector.getComponent().inject(this);
        this.submitLesson = submitLesson;
    }

    @Override
    public Bundle doInBackground() {
        Bundle bundle = new Bundle();
        try {
            Response<Long> response = tutorApi.submitNewLesson(userManager.getCurrentUserId(), submitLesson).execute();
            if (response.isSuccessful()) {
                // The id exists only once the server answers; it is the body of the successful
                // response.
                Long lessonId = response.body();
                bundle.putBoolean("success", true);
                // putLong unboxes lessonId, so a null body throws NullPointerException here, which
                // the general catch logs and tracks.
                bundle.putLong("lesson_id", lessonId);
                analytics.trackLessonSubmitted(lessonId);
                analytics.trackApiSuccess("lesson_submit");
                // Incremented only on success, after analytics, as in the existing-lesson submit
                // path.
                preferences.incrementLessonSubmitCounter();
            } else {
                // Exceptions thrown here reach the catches below; a normal return leaves the
                // bundle without "success".
                ErrorHelpers.processError(response);
            }
        } catch (ValidationException e) {
            Timber.e(e, "Failed to submit lesson!");
            // The caller gets the server's validation details under the shared extra key, not just
            // a failure.
            bundle.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
            analytics.trackLessonSubmittedError("validation_error");
        } catch (Exception e) {
            Timber.e(e, "Failed to submit lesson!");
            analytics.trackLessonSubmittedError(e.getMessage());
        }
        return bundle;
    }
}
