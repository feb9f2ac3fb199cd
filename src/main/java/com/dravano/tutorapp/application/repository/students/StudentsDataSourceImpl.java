/*
 * Turns student queries into blocking Retrofit calls on TutorApi, each wrapped in a cold
 * Observable. Every subscription executes one request on the subscribing thread and then either
 * emits the response body once and completes, or emits an error. Both public methods end in the
 * same request logic, which picks plain listing or search from the search text and a sort
 * direction from the sort. loadNextStudentsPage differs only in deriving the offset from a page
 * index first.
 */
package com.dravano.tutorapp.application.repository.students;

import android.text.TextUtils;

import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.StudentSort;
import com.dravano.api.tutor.model.StudentTypeFilter;
import com.dravano.api.tutor.model.StudentsResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class StudentsDataSourceImpl implements StudentsDataSource {

    private static final String ASCENDING = "Ascending";
    private static final String DESCENDING = "Descending";

    private TutorApi tutorApi;

    public StudentsDataSourceImpl(TutorApi tutorApi) {
        this.tutorApi = tutorApi;
    }

    @Override
    public Observable<StudentsResponse> getStudents(long tutorId, int offset, int limit, StudentTypeFilter filter, StudentSort sort, String searchText) {
        return getAllStudents(tutorId, offset, limit, filter, sort, searchText);
    }

    public Observable<StudentsResponse> getAllStudents(long tutorId, int offset, int limit, StudentTypeFilter filter, StudentSort sort, String searchText) {

        return Observable.create(emitter -> {

            // Only StudentNicknameOrFirstName sorts Ascending; every other sort, including null,
            // sends Descending.
            String direction = StudentSort.StudentNicknameOrFirstName.equals(sort) ? ASCENDING : DESCENDING;

            try {
                // Null or empty search text lists students by filter and sort; any other text runs
                // a search, which receives the direction but not the sort.
                Call<StudentsResponse> call = TextUtils.isEmpty(searchText)
                        ? tutorApi.getStudents(tutorId, offset, limit, filter, sort, direction)
                        : tutorApi.searchStudents(tutorId, offset, limit, searchText, filter, direction);


                Response<StudentsResponse> response;
                // Transport failures from execute() are passed on without logging; the outer catch
                // only sees failures while building the call or emitting.
                try {
                    response = call.execute();
                } catch (Exception e) {
                    emitter.tryOnError(e);
                    return;
                }
                if (response.isSuccessful()) {
                    emitter.onNext(response.body());
                    emitter.onComplete();
                } else {
                    // A non-2xx status becomes a generic exception; the error body is not read.
                    emitter.tryOnError(new Exception("Failed to get all students"));
                }
            } catch (Exception e) {
                Timber.e(e, "Failed to get students!");
                emitter.tryOnError(e);
            }
        });
    }

    @Override
    public Observable<StudentsResponse> loadNextStudentsPage(long tutorId, Long totalCount, int limit, StudentTypeFilter filter, StudentSort sort, String searchText, int pageIndex) {
        // Example: totalCount 100, limit 20 and pageIndex 40 give 100/20 = 5.0, then 40 * 5.0 =
        // 200.0, then 200.0/100 = 2, so the offset is 2. A totalCount of 0 yields NaN, which casts
        // to 0. A null totalCount throws on unboxing before any Observable exists.
        int offset = (int) (pageIndex * ((float) totalCount / limit) / totalCount);
        return getStudentsNextPage(tutorId, offset, limit, filter, sort, searchText);
    }

    private Observable<StudentsResponse> getStudentsNextPage(long tutorId, int offset, int limit, StudentTypeFilter filter, StudentSort sort, String searchText) {

        return Observable.create(emitter -> {
            // Same direction rule, request choice and error handling as getAllStudents.
            String direction = StudentSort.StudentNicknameOrFirstName.equals(sort) ? ASCENDING : DESCENDING;

            try {

                Call<StudentsResponse> call = TextUtils.isEmpty(searchText)
                        ? tutorApi.getStudents(tutorId, offset, limit, filter, sort, direction)
                        : tutorApi.searchStudents(tutorId, offset, limit, searchText, filter, direction);


                Response<StudentsResponse> response;
                try {
                    response = call.execute();
                } catch (Exception e) {
                    emitter.tryOnError(e);
                    return;
                }
                if (response.isSuccessful()) {
                    emitter.onNext(response.body());
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(new Exception("Failed to get all students"));
                }
            } catch (Exception e) {
                Timber.e(e, "Failed to get students!");
                emitter.tryOnError(e);
            }
        });
    }
}
