/*
 * Declares the contract for loading pages of a user's lessons filtered by status, either by
 * explicit page number or by the number of items already shown.
 */
package com.dravano.tutorapp.application.repository.lessons

import com.dravano.api.tutor.model.LessonStatus
import com.dravano.api.tutor.model.LessonsResponse

import io.reactivex.Observable

interface LessonsDataSource {
    fun getLessons(userId: Long, pageSize: Int, pageNumber: Int, status: LessonStatus): Observable<LessonsResponse>
    fun loadLessonsNextPage(userId: Long, pageSize: Int, status: LessonStatus, totalCount: Int, currentAdapterCount: Int): Observable<LessonsResponse>
}
