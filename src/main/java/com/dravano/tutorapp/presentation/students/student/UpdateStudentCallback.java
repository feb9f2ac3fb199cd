/*
 * Receives the outcome of a Retrofit student-update call that has no response body. In both
 * outcomes it logs, posts a StudentUpdateCallbackEvent on the Otto bus (true from onResponse,
 * false from onFailure) and reports to analytics with the student id. The constructor injects the
 * bus and analytics fields before either callback can run.
 */
package com.dravano.tutorapp.presentation.students.student;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.bus.events.StudentUpdateCallbackEvent;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UpdateStudentCallback implements Callback<Void> {
    private Long studentId;

    @Inject
    TutorAnalytics analytics;

    @Inject
    Bus bus;

    public UpdateStudentCallback(Long studentId) {
        // Injection runs first, so bus and analytics are set before Retrofit can call onResponse
        // or onFailure.
        AppComponent.Injector.getComponent().inject(this);
        this.studentId = studentId;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Timber.d("Updated student");
        bus.post(new StudentUpdateCallbackEvent(true));
        analytics.trackStudentUpdated(studentId);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Timber.e(t, "Failed to update student!");
        bus.post(new StudentUpdateCallbackEvent(false));
        // The throwable's message is passed to analytics as it is, even when it is null.
        analytics.trackStudentUpdatedError(studentId, t.getMessage());
    }
}
