/*
 * Interface for loading the locations of one student, given the current user's id and the
 * student's id.
 */
package com.dravano.tutorapp.application.repository.student.locations

import com.dravano.api.tutor.model.StudentLocation
import io.reactivex.Observable

/**
 * Api specifications for fetching Student locations
 */
interface StudentLocationsDataSource {
    fun getStudentLocations(userId: Long, studentId: Long): Observable<List<StudentLocation>>
}
