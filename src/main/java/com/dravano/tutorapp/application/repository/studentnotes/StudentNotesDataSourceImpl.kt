/*
 * Fetches the tutor's notes about one student as a cold Observable whose Retrofit call runs
 * synchronously on the subscribing thread. Success emits the list once and completes. Any
 * exception from the call or from the error handling is logged and posted on the bus as a
 * StudentEditNoteDialogErrorEvent. It then becomes the stream's error.
 */
package com.dravano.tutorapp.application.repository.studentnotes

import com.dravano.api.base.error.ErrorHelpers
import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.StudentNote
import com.dravano.tutorapp.application.bus.events.StudentEditNoteDialogErrorEvent
import com.squareup.otto.Bus
import io.reactivex.Observable
import timber.log.Timber

class StudentNotesDataSourceImpl(private val tutorApi: TutorApi, private val bus: Bus) : StudentNotesDataSource {

    override fun getStudentNotes(userId: Long, studentId: Long): Observable<List<StudentNote>> {
        return Observable.create { emitter ->
            try {
                val response = tutorApi.getStudentNotes(userId, studentId).execute()
                if (response.isSuccessful) {
                    // A null body counts as no notes.
                    emitter.onNext(response.body() ?: emptyList())
                    emitter.onComplete()
                } else {
                    ErrorHelpers.processError(response)
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get the Student Notes")
                // The student screen shows the error; the bus hands the event to the main thread.
                bus.post(StudentEditNoteDialogErrorEvent())
                // tryOnError drops the error for a disposed subscriber instead of passing it to
                // the global error handler.
                emitter.tryOnError(e)
            }
        }
    }
}
