/*
 * Edits an existing lesson on the server and always flags it so the student is notified. The
 * constructor injects the API, analytics and user manager, then sets that flag on the lesson.
 * doInBackground sends the lesson by id with a blocking call. It returns a Bundle holding a
 * success flag and the lesson id, or validation errors. No preferences counter is touched here,
 * unlike the submit tasks.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class UpdateLessonSendTask implements SenderManager.SendTask {

    @Inject TutorApi tutorApi;
    @Inject TutorAnalytics analytics;
    @Inject UserManager userManager;

    private final Lesson lesson;

    /**
     * The lesson must be non-null. The field keeps the caller's own object, so setNotifyStudent
     * changes that object too.
     */
    public UpdateLessonSendTask(@NonNull Lesson lesson) {
        AppComponent.Injector.getComponent().inject(this);
        this.lesson = lesson;
        this.lesson.setNotifyStudent(true);
    }

    @Override
    public Bundle doInBackground() {
        Bundle bundle = new Bundle();
        try {
            // A blocking call that sends the whole lesson under its own id for the current user.
            Response<Void> response = tutorApi.editLesson(userManager.getCurrentUserId(), lesson.getId(), lesson).execute();
            if (response.isSuccessful()) {
                bundle.putBoolean("success", true);
                bundle.putLong("lesson_id", lesson.getId());
                analytics.trackLessonUpdated(lesson.getId());
                analytics.trackApiSuccess("lesson_update");
            } else {
                // Thrown exceptions go to the catches below; a normal return leaves no "success"
                // key.
                ErrorHelpers.processError(response);
            }
        } catch (ValidationException e) {
            // This catch comes before the general one, so a validation failure carries its details
            // back under the extra key with a fixed analytics reason.
            Timber.e(e, "Failed to submit lesson!");
            bundle.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
            analytics.trackLessonUpdatedError(lesson.getId(), "validation_error");
        } catch (Exception e) {
            Timber.e(e, "Failed to submit lesson!");
            analytics.trackLessonUpdatedError(lesson.getId(), e.getMessage());
        }
        return bundle;
    }
}
