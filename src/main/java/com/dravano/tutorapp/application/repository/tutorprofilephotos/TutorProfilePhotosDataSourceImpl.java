/*
 * Wraps a blocking Retrofit call for a tutor's pictures in an RxJava Observable, which runs the
 * request when a subscriber attaches and reorders the result so the first featured picture leads.
 * The interface method delegates to the public worker method, which does the call, the error
 * mapping and the reordering in one lambda.
 */
package com.dravano.tutorapp.application.repository.tutorprofilephotos;

import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.TutorPicture;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TutorProfilePhotosDataSourceImpl implements TutorProfilePhotosDataSource {
    private TutorApi tutorApi;

    public TutorProfilePhotosDataSourceImpl(TutorApi tutorApi) {
        this.tutorApi = tutorApi;
    }

    @Override
    public Observable<List<TutorPicture>> getTutorProfilePictures(long tutorId) {
        return getAllTutorProfilePictures(tutorId);
    }

    public Observable<List<TutorPicture>> getAllTutorProfilePictures(final long tutorId) {
        // Observable.create defers the request until subscription, and execute() blocks on
        // whichever scheduler the subscriber chose.
        return Observable.create(emitter -> {
            Call<List<TutorPicture>> call = tutorApi.getProfilePictures(tutorId);

            Response<List<TutorPicture>> response;

            try {
                response = call.execute();
            } catch (Exception e) {
                // Transport or parsing failures end the stream with the thrown exception; the
                // return keeps the code below from reading a response that was never assigned.
                emitter.tryOnError(e);
                return;
            }

            if (response.isSuccessful()) {
                List<TutorPicture> pictures = response.body();

                if (pictures != null && !pictures.isEmpty()) {
                    int featuredIndex = -1;

                    // Only the first featured entry is moved; e.g. [A, B, C*, D] becomes [C*, A,
                    // B, D], while a list with no featured entry is emitted in its original order.
                    for (int i = 0; i < pictures.size(); i ++) {
                        if (pictures.get(i).isFeatured()) {
                            featuredIndex = i;
                            break;
                        }
                    }

                    // Move the featured picture to the front of the list
                    if (featuredIndex != -1) {
                        TutorPicture featured = pictures.get(featuredIndex);
                        pictures.remove(featuredIndex);

                        pictures.add(0, featured);
                    }
                }

                emitter.onNext(pictures);
            } else {
                emitter.tryOnError(new Exception("Failed to get tutor profile pictures"));
            }

            emitter.onComplete();
        });
    }
}
