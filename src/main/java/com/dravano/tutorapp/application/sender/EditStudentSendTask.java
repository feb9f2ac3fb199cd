/*
 * Background send task that saves edits to one student, keyed by that student's user id under the
 * current user, and reports the outcome as a Bundle. The constructor injects dependencies before
 * storing the student; doInBackground performs the request synchronously, tracks success or
 * failure in analytics, and turns every exception into bundle contents instead of throwing.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ForbiddenException;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.Student;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class EditStudentSendTask implements SenderManager.SendTask {
    @Inject
    TutorApi tutorApi;

    @Inject
    TutorAnalytics analytics;

    @Inject
    UserManager userManager;

    private final Student student;

    public EditStudentSendTask(Student student) {
        AppComponent.Injector.getComponent().inject(this);

        this.student = student;
    }

    @Override
    public Bundle doInBackground() {
        Bundle result = new Bundle();
        // Success is seeded false so readers find an explicit value on every failure path, and it
        // is overwritten only after a 2xx response.
        result.putBoolean("success", false);

        try {
            Response<Void> response = tutorApi.updateStudent(userManager.getCurrentUserId(), student.getStudentUserId(), student).execute();

            if (response.isSuccessful()) {
                result.putBoolean("success", true);

                analytics.trackStudentUpdated(student.getStudentUserId());
            } else {
                // Anything processError throws is caught below, logged and recorded against the
                // student id.
                ErrorHelpers.processError(response);
            }
        } catch (ForbiddenException e) {
            Timber.e(e, "Failed to update student data!");

            analytics.trackStudentUpdatedError(student.getStudentUserId(), e.getMessage());
        } catch (ValidationException e) {
            Timber.e(e, "Failed to update student data!");

            analytics.trackStudentUpdatedError(student.getStudentUserId(), "validation_error");

            // Validation failures also return the server's error collection, cast to Serializable,
            // under the shared extra key.
            result.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
        } catch (Exception e) {
            Timber.e(e, "Failed to update student data!");

            analytics.trackStudentUpdatedError(student.getStudentUserId(), e.getMessage());
        }

        return result;
    }
}
