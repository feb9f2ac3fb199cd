/*
 * Adds, edits or deletes a student's location through the tutor API, choosing the request from an
 * action string, and reports the outcome in a Bundle for SenderManager. The requests block on
 * execute(), so doInBackground belongs on the background thread where SenderManagerImpl runs it.
 * On success the bundle has "success" set to true, plus the new id or a delete flag. Every failure
 * is logged and sent to analytics, and only validation failures add data to the bundle.
 */
package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.base.error.ErrorHelpers;
import com.dravano.api.base.exception.ForbiddenException;
import com.dravano.api.base.exception.UnknownException;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import java.io.IOException;
import java.io.Serializable;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class StudentLocationSendTask implements SenderManager.SendTask {

    /**
     * Not final, so setAction can choose the operation after construction; the one-argument
     * constructor leaves it null, so it must be set to one of the three handled actions before the
     * task runs.
     */
    private String action;
    private final StudentLocation location;

    public StudentLocationSendTask(StudentLocation location) {
        this(location, null);
    }

    public StudentLocationSendTask(StudentLocation location, String action) {
        // Injection happens before the fields are assigned, so the dependencies are ready once the
        // task is queued.
        AppComponent.Injector.getComponent().inject(this);

        this.location = location;
        this.action = action;
    }

    @Inject TutorApi tutorApi;
    @Inject TutorAnalytics analytics;
    @Inject UserManager userManager;

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Get the action used for the task.
     *
     * @return string representing the task action performed
     */
    public String getTaskAction() {
        return action;
    }

    @Override
    public Bundle doInBackground() {
        Bundle bundle = new Bundle();
        try {
            processTaskAction(bundle);
        } catch (ForbiddenException e) {
            Timber.e(e, "Failed to update student location!");
            analytics.trackStudentAddressError(location.getStudentUserId(), e.getMessage(), action);
        } catch (ValidationException e) {
            Timber.e(e, "Failed to update student location!");
            analytics.trackStudentAddressError(location.getStudentUserId(), "validation_error", action);
            // Only this path puts anything in the bundle on failure; the other catches return it
            // empty, with no "success" key.
            bundle.putSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS", (Serializable) e.getValidationErrors());
        } catch (Exception e) {
            Timber.e(e, "Failed to update student location!");
            analytics.trackStudentAddressError(location.getStudentUserId(), e.getMessage(), action);
        }
        return bundle;
    }

    private void processTaskAction(Bundle bundle) throws ForbiddenException, ValidationException, IOException, UnknownException, Exception {
        // At most one branch runs; an action that matches none of the three reaches the final
        // throw.
        if (action.equals("com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_ADD")) {
            Response<Long> response = tutorApi.addStudentLocation(userManager.getCurrentUserId(), location).execute();
            if (response.isSuccessful()) {
                Long locationId = response.body();
                bundle.putBoolean("success", true);
                // The id from the response body is passed back under LOCATION_ID next to the
                // success flag.
                bundle.putLong("com.dravano.tutorapp.extra.LOCATION_ID", locationId);

                analytics.trackStudentAddressAdded(location.getStudentUserId());
                analytics.trackApiSuccess("address");
            } else {
                ErrorHelpers.processError(response);
            }
        } else if (action.equals("com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_EDIT")) {
            // Edit and delete address the existing record by location.getId(), while add sends
            // only the location object.
            Response<Void> response = tutorApi.updateStudentLocation(userManager.getCurrentUserId(), location.getId(), location).execute();
            if (response.isSuccessful()) {
                bundle.putBoolean("success", true);

                analytics.trackStudentAddressUpdated(location.getStudentUserId(), location.getId());
                analytics.trackApiSuccess("address");
            } else {
                ErrorHelpers.processError(response);
            }
        } else if (action.equals("com.dravano.tutorapp.intent.action.STUDENT_DATA_DELETE")) {
            Response<Void> response = tutorApi.deleteStudentLocation(userManager.getCurrentUserId(), location.getId()).execute();
            if (response.isSuccessful()) {
                bundle.putBoolean("success", true);
                // The delete flag reuses the action string as its key, so a reader of the bundle
                // can tell a removal from an edit.
                bundle.putBoolean("com.dravano.tutorapp.intent.action.STUDENT_DATA_DELETE", true);

                analytics.trackStudentAddressRemoved(location.getStudentUserId(), location.getId());
                analytics.trackApiSuccess("address");
            } else {
                ErrorHelpers.processError(response);
            }
        } else {
            // A plain Exception, so it falls to the last catch in doInBackground, which logs it
            // and reports its message to analytics.
            throw new Exception("Invalid task action was set!");
        }
    }
}
