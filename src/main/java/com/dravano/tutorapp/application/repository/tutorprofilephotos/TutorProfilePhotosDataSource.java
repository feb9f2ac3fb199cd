/*
 * Contract for fetching a tutor's profile pictures as a reactive stream keyed by tutor id.
 */
package com.dravano.tutorapp.application.repository.tutorprofilephotos;

import com.dravano.api.tutor.model.TutorPicture;

import io.reactivex.Observable;

import java.util.List;

public interface TutorProfilePhotosDataSource {
    Observable<List<TutorPicture>> getTutorProfilePictures(long tutorId);
}
