/*
 * Turns the tutor availability request into an Observable that emits the body once and completes.
 * The outcome is reported to TutorAnalytics under the name get_tutor_availability.
 */
package com.dravano.tutorapp.application.repository.tutoravailability;

import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.TutorAvailability;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Wraps one blocking TutorApi call per subscription. The constructor is package-private, so
 * instances come from TutorAvailabilityModule.
 */
public class TutorAvailabilityDataSourceImpl implements TutorAvailabilityDataSource {

    private TutorApi tutorApi;
    private TutorAnalytics analytics;

    TutorAvailabilityDataSourceImpl(TutorApi tutorApi, TutorAnalytics analytics) {
        this.tutorApi = tutorApi;
        this.analytics = analytics;
    }

    @Override
    public Observable<TutorAvailability> getTutorAvailability(long tutorId) {
        return getAllTutorAvailability(tutorId);
    }

    private Observable<TutorAvailability> getAllTutorAvailability(final long tutorId) {
        return Observable.create(emitter -> {
            // A new Call is made per subscription, because a Retrofit Call can be executed only
            // once; subscribing again repeats the request.
            Call<TutorAvailability> call = tutorApi.getTutorAvailability(tutorId);

            Response<TutorAvailability> response;
            try {
                response = call.execute();
            } catch (Exception e) {
                analytics.trackApiError("get_tutor_availability", "unknown");
                emitter.tryOnError(e);
                return;
            }

            // A successful answer without a body counts as a failure: a 204, for example, is
            // tracked as error 204.
            if (response.isSuccessful() && response.body() != null) {
                analytics.trackApiSuccess("get_tutor_availability");
                emitter.onNext(response.body());
                emitter.onComplete();
            } else {
                analytics.trackApiError("get_tutor_availability", Integer.toString(response.code()));
                // The status code goes only to analytics; the subscriber gets a generic exception.
                emitter.tryOnError(new Exception("Failed to get the tutor availability"));
            }
        });
    }
}
