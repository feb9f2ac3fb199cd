/*
 * Contract for fetching all lessons of a user in one month.
 */
package com.dravano.tutorapp.application.repository.lesson.month

import com.dravano.api.tutor.model.Lesson
import io.reactivex.Observable

interface LessonMonthDataSource {
    fun getLessonMonth(userId: Long, year: Int, month: Int): Observable<List<Lesson>>
}
