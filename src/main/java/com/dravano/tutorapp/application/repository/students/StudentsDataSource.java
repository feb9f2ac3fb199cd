/*
 * Declares how a tutor's students are fetched as RxJava Observables that each emit one
 * StudentsResponse page. getStudents takes an explicit offset and limit, while
 * loadNextStudentsPage takes a total count and a page index from which the implementation derives
 * the offset itself. Both accept a type filter, a sort and an optional search text.
 */
package com.dravano.tutorapp.application.repository.students;

import com.dravano.api.tutor.model.StudentSort;
import com.dravano.api.tutor.model.StudentTypeFilter;
import com.dravano.api.tutor.model.StudentsResponse;

import io.reactivex.Observable;

public interface StudentsDataSource {

    Observable<StudentsResponse> getStudents(long tutorId,
                                             int offset,
                                             int limit,
                                             StudentTypeFilter filter,
                                             StudentSort sort,
                                             String searchText);

    Observable<StudentsResponse> loadNextStudentsPage(long tutorId,
                                                      Long totalCount,
                                                      int limit,
                                                      StudentTypeFilter filter,
                                                      StudentSort sort,
                                                      String searchText,
                                                      int pageIndex);
}
