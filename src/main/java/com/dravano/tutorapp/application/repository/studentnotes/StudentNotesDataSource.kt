package com.dravano.tutorapp.application.repository.studentnotes

import com.dravano.api.tutor.model.StudentNote
import io.reactivex.Observable

interface StudentNotesDataSource {
    /**
     * Emits the tutor's notes about one student once, then completes.
     */
    fun getStudentNotes(userId: Long, studentId: Long): Observable<List<StudentNote>>
}
