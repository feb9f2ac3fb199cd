/*
 * Sends an existing lesson to the tutor API as a submission and reports the outcome in a Bundle.
 * The constructor injects the API, analytics, preferences and user manager, then keeps the lesson.
 * doInBackground makes the call and fills the bundle with a success flag and the lesson id, or
 * with validation errors. A failed run returns a bundle without "success", so Bundle.getBoolean
 * reads that key as false.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class SubmitLessonSendTask implements SenderManager.SendTask {

    /**
     * Package-private so the matching members injector in this package can assign it; it is set
     * during the constructor.
     */
    @Inject TutorApi tutorApi;
    @Inject TutorAnalytics analytics;
    @Inject Preferences preferences;
    @Inject UserManager userManager;

    private final Lesson lesson;

    public SubmitLessonSendTask(Lesson lesson) {
        // Injection runs before the lesson is stored, so every @Inject field is filled by the time
        // doInBackground can be called.
        AppComponent.Injector.getComponent().inject(this);
        this.lesson = lesson;
    }

    @Override
    public Bundle doInBackground() {
        Bundle bundle = new Bundle();
        try {
            // execute() blocks until the response arrives, so this belongs on a background thread.
            Response<Void> response = tutorApi.submitLesson(userManager.getCurrentUserId(), lesson.getId(), lesson).execute();
            if (response.isSuccessful()) {
                bundle.putBoolean("success", true);
                bundle.putLong("lesson_id", lesson.getId());
                analytics.trackLessonSubmitted(lesson.getId());
                analytics.trackApiSuccess("lesson_submit");
                // The submit counter grows only after a successful response, never on failure.
                preferences.incrementLessonSubmitCounter();
            } else {
                // Anything processError throws is handled by the catches below; if it returns
                // normally, the bundle goes back without "success".
                ErrorHelpers.processError(response);
            }
        } catch (ValidationException e) {
            // This catch comes before the general one, so a validation failure gets its own
            // analytics reason and passes its error details back under the extra key.
            Timber.e(e, "Failed to submit lesson!");
            analytics.trackLessonSubmittedError(lesson.getId(), "validation_error");
            bundle.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
        } catch (Exception e) {
            Timber.e(e, "Failed to submit lesson!");
            analytics.trackLessonSubmittedError(lesson.getId(), e.getMessage());
        }
        return bundle;
    }
}
