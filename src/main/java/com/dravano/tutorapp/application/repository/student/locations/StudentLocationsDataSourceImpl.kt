/*
 * Wraps the tutor API's student-locations request in an Observable. The request's blocking
 * execute() runs on the thread that subscribes, and a non-null body is emitted once before the
 * stream completes.
 */
package com.dravano.tutorapp.application.repository.student.locations

import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.StudentLocation
import io.reactivex.Observable
import timber.log.Timber

class StudentLocationsDataSourceImpl(private val tutorApi: TutorApi) : StudentLocationsDataSource {
    override fun getStudentLocations(userId: Long, studentId: Long): Observable<List<StudentLocation>> {
        return getAllStudentLocations(userId, studentId)
    }

    fun getAllStudentLocations(userId: Long, studentId: Long): Observable<List<StudentLocation>> {
        return Observable.create { emitter ->
            val studentLocations = tutorApi.getStudentLocations(userId, studentId)
            try {
                val response = studentLocations.execute()
                if (response.isSuccessful) {
                    val tutorLocations = response.body()
                    if (tutorLocations != null) {
                        emitter.onNext(tutorLocations)
                    }
                } else {
                    // This is thrown inside the try so that it reaches the same catch as network
                    // errors and is delivered through tryOnError.
                    throw IllegalStateException("Student Locations request failed with HTTP ${response.code()}")
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get Student Locations!")
                emitter.tryOnError(e)
            }

            // This also runs after an error, but once tryOnError has terminated the emitter, the
            // completion is ignored.
            emitter.onComplete()
        }
    }
}
