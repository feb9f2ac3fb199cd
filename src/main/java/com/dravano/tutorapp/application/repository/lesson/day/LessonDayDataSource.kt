/*
 * Contract for fetching all lessons of a user on one calendar day.
 */
package com.dravano.tutorapp.application.repository.lesson.day

import com.dravano.api.tutor.model.Lesson
import io.reactivex.Observable

interface LessonDayDataSource {
    fun getLessonDay(userId: Long, year: Int, month: Int, day: Int): Observable<List<Lesson>>
}
