package com.dravano.tutorapp.application.repository.subjects;

import com.dravano.api.tutor.model.SubjectFilter;
import com.dravano.api.tutor.model.SubjectsResponse;

import io.reactivex.Observable;

/**
 * Source of a tutor's subjects. Each method returns an Observable that makes one API request per
 * subscription.
 */
public interface SubjectsDataSource {

    Observable<SubjectsResponse> getSubjects(long tutorId,
                                             int offset,
                                             int limit,
                                             SubjectFilter filter);

    /**
     * limit is the page size and pageIndex the number of subjects already shown; totalCount is not used.
     */
    Observable<SubjectsResponse> loadNextSubjectPage(long tutorId,
                                                     Long totalCount,
                                                     int limit,
                                                     int pageIndex);
}
