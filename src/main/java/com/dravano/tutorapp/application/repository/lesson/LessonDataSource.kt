/*
 * Contract for fetching one lesson of a user as an RxJava Observable.
 */
package com.dravano.tutorapp.application.repository.lesson

import com.dravano.api.tutor.model.Lesson
import io.reactivex.Observable

interface LessonDataSource {
    fun getLesson(userId: Long, lessonId: Long): Observable<Lesson>
}
