/*
 * Fetches a tutor's subjects from TutorApi, wrapping each blocking Retrofit call in a cold
 * Observable that emits one SubjectsResponse per subscription. getSubjects passes the caller's
 * filter through, and the three-argument getAllSubjects defaults it to Approved.
 * loadNextSubjectPage converts a shown count into a page number before requesting approved
 * subjects.
 */
package com.dravano.tutorapp.application.repository.subjects;

import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.SubjectFilter;
import com.dravano.api.tutor.model.SubjectsResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;

public class SubjectsDataSourceImpl implements SubjectsDataSource {

    private TutorApi tutorApi;

    public SubjectsDataSourceImpl(TutorApi tutorApi) {
        this.tutorApi = tutorApi;
    }

    @Override
    public Observable<SubjectsResponse> getSubjects(long tutorId, int offset,
                                                    int limit, SubjectFilter filter) {
        // The filter argument is forwarded to the request.
        return getAllSubjects(tutorId, offset, limit, filter);
    }

    /**
     * Example: a page size of 20 with 40 subjects shown gives page 2, and 45 shown also gives 2. A
     * page size of 0 gives page 0 instead of dividing by zero.
     */
    @Override
    public Observable<SubjectsResponse> loadNextSubjectPage(long tutorId, Long totalCount, int offset, int pageIndex) {
        // offset carries the page size and pageIndex the number of subjects shown; integer
        // division avoids float rounding.
        int pageNumber = offset > 0 ? pageIndex / offset : 0;
        return getSubjectsNextPage(tutorId, offset, pageNumber);
    }

    /**
     * Convenience overload that fixes the filter to Approved.
     */
    public Observable<SubjectsResponse> getAllSubjects(long tutorId, int offset, int limit) {
        return getAllSubjects(tutorId, offset, limit, SubjectFilter.Approved);
    }

    private Observable<SubjectsResponse> getAllSubjects(long tutorId, int offset, int limit,
                                                        SubjectFilter filter) {

        return Observable.create(emitter -> {

            Call<SubjectsResponse> subjects = tutorApi.getSubjects(tutorId, offset, limit, filter);

            Response<SubjectsResponse> response;
            try {
                // Transport failures end the stream with the raw exception and skip onComplete.
                response = subjects.execute();
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            if (response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                emitter.tryOnError(new Exception("Failed to get all subjects"));
            }

            // Runs after either branch; once tryOnError has fired, the emitter is terminated and
            // ignores this, so only a success actually completes.
            emitter.onComplete();
        });
    }

    private Observable<SubjectsResponse> getSubjectsNextPage(long tutorId, int offset,
                                                             int limit) {

        return Observable.create(emitter -> {

            // Always asks for approved subjects, so a filter used for the first page is not
            // carried into later pages.
            Call<SubjectsResponse> subjects = tutorApi.getSubjects(tutorId, offset, limit, SubjectFilter.Approved);

            Response<SubjectsResponse> response;
            try {
                response = subjects.execute();
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            if (response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                emitter.tryOnError(new Exception("Failed to get all subjects"));
            }

            emitter.onComplete();
        });
    }
}
