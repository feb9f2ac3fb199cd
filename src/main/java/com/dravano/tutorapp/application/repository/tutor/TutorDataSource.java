/*
 * Declares fetching one Tutor by id as an RxJava Observable.
 */
package com.dravano.tutorapp.application.repository.tutor;

import com.dravano.api.tutor.model.Tutor;

import io.reactivex.Observable;

public interface TutorDataSource {

    Observable<Tutor> getTutor(Long tutorId);
}
