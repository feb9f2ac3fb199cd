/*
 * Fetches one Tutor from TutorApi inside a cold Observable, running the blocking Retrofit call on
 * the subscribing thread and emitting the body once. HTTP error statuses are both emitted as an
 * error and reported to TutorAnalytics, while transport exceptions are only emitted.
 */
package com.dravano.tutorapp.application.repository.tutor;

import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;

public class TutorDataSourceImpl implements TutorDataSource {

    private TutorApi tutorApi;
    private TutorAnalytics analytics;

    /**
     * Package-private, so instances are built from within this package, as TutorModule does.
     */
    TutorDataSourceImpl(TutorApi tutorApi, TutorAnalytics analytics) {
        this.tutorApi = tutorApi;
        this.analytics = analytics;
    }

    @Override
    public Observable<Tutor> getTutor(Long tutorId) {
        return getAllTutor(tutorId);
    }

    private Observable<Tutor> getAllTutor(Long tutorId) {

        return Observable.create(emitter -> {

            Call<Tutor> tutor = tutorApi.getTutor(tutorId, true);

            Response<Tutor> response;
            try {
                response = tutor.execute();
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            if (response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                emitter.tryOnError(new Exception("Failed to get an updated Tutor object!"));
                // Recorded after the error is emitted, with a fixed endpoint name and reason.
                analytics.trackApiError("get_tutor", "unknown");
            }
            emitter.onComplete();
        });
    }
}
