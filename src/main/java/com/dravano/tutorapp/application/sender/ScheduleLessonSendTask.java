/*
 * Sends one ScheduleLesson to the tutor API for the current user and reports the outcome in a
 * Bundle rather than by throwing. A successful response puts "success" and the returned id into
 * the Bundle and records two analytics events. An unsuccessful one goes to
 * ErrorHelpers.processError, and anything thrown lands in one of the two catch blocks.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.ScheduleLesson;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Schedules a new lesson for the current tutor. The new lesson's id is known only after the
 * server answers, and comes back in the result under "lesson_id".
 */
public class ScheduleLessonSendTask implements SenderManager.SendTask {

    @Inject TutorApi tutorApi;
    @Inject TutorAnalytics analytics;
    @Inject UserManager userManager;

    private final ScheduleLesson scheduleLesson;

    public ScheduleLessonSendTask(ScheduleLesson scheduleLesson) {
        AppComponent.Injector.getComponent().inject(this);
        this.scheduleLesson = scheduleLesson;
    }

    @Override
    public Bundle doInBackground() {
        // The Bundle starts empty, so a missing "success" key is how callers see any failure.
        Bundle bundle = new Bundle();
        try {
            // The user id is read when the task runs, not when it is constructed.
            Response<Long> response = tutorApi.scheduleLesson(userManager.getCurrentUserId(), scheduleLesson).execute();
            if (response.isSuccessful()) {
                Long lessonId = response.body();
                bundle.putBoolean("success", true);
                bundle.putLong("lesson_id", lessonId);
                analytics.trackLessonScheduled(lessonId);
                analytics.trackApiSuccess("lesson_schedule");
            } else {
                ErrorHelpers.processError(response);
            }
        } catch (ValidationException e) {
            Timber.e(e, "Failed to schedule lesson!");
            // Only validation failures place an errors payload in the Bundle.
            bundle.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
            analytics.trackLessonScheduledError("validation_error");
        } catch (Exception e) {
            Timber.e(e, "Failed to schedule lesson!");
            // The exception message, which may be null, is passed to analytics as the error label.
            analytics.trackLessonScheduledError(e.getMessage());
        }
        return bundle;
    }
}
