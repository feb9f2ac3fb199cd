/*
 * Interface for loading a single student's data as an Observable stream.
 */
package com.dravano.tutorapp.application.repository.student.student

import com.dravano.api.tutor.model.Student
import io.reactivex.Observable

interface StudentDataSource {
    fun getStudent(userId: Long, studentId: Long): Observable<Student>
}
