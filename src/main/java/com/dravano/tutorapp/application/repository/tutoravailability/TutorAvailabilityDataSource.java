/*
 * Contract for loading one tutor's availability as an Observable; TutorAvailabilityModule supplies
 * TutorAvailabilityDataSourceImpl for it.
 */
package com.dravano.tutorapp.application.repository.tutoravailability;

import com.dravano.api.tutor.model.TutorAvailability;

import io.reactivex.Observable;

/**
 * Supplies the tutor's weekly availability.
 */
public interface TutorAvailabilityDataSource {
    Observable<TutorAvailability> getTutorAvailability(long tutorId);
}
