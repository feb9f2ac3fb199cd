package com.dravano.tutorapp.application.repository.student.match.details

import io.reactivex.Observable

/**
 * Api specifications for fetching Student profile data
 */
interface StudentMatchDetailsDataSource {
    /**
     * Emits one combined record of the student, the match profile and the shared availability.
     */
    fun loadStudentMatchDetails(currentUserId: Long, studentUserId: Long): Observable<StudentMatchDetailsDataSourceImpl.StudentDetailsData>
}
