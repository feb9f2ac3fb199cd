/*
 * Wraps the tutor API's single-student request in an Observable and emits the body once on
 * success. The request's blocking execute() runs on the subscribing thread.
 */
package com.dravano.tutorapp.application.repository.student.student

import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.Student
import io.reactivex.Observable
import timber.log.Timber

class StudentDataSourceImpl(private val tutorApi: TutorApi) : StudentDataSource {
    override fun getStudent(userId: Long, studentId: Long): Observable<Student> {
        return getAllStudent(userId, studentId)
    }

    fun getAllStudent(userId: Long, studentId: Long): Observable<Student> {
        return Observable.create { emitter ->
            val student = tutorApi.getStudent(userId, studentId)
            try {
                val response = student.execute()
                // Unlike an exception, an unsuccessful HTTP status raises no error here: nothing
                // is emitted, and the stream just completes.
                if (response.isSuccessful) {
                    val studentData = response.body()
                    if (studentData != null) {
                        emitter.onNext(studentData)
                    }
                }
            } catch (e: Exception) {
                Timber.e("Failed to get the Student")
                emitter.tryOnError(e)
            }

            emitter.onComplete()
        }
    }
}
