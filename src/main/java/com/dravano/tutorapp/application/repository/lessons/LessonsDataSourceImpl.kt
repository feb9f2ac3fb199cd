/*
 * Fetches lessons from TutorApi as single-shot Observables, sorted by lesson date with the
 * direction chosen by status. getLessons passes the caller's page number through unchanged, while
 * loadLessonsNextPage derives the page from how many items the adapter holds. Both end in the same
 * blocking execute-and-emit block. Each subscription sends its own request on the subscribing
 * thread, so the caller picks the scheduler.
 */
package com.dravano.tutorapp.application.repository.lessons

import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.LessonSort
import com.dravano.api.tutor.model.LessonStatus
import com.dravano.api.tutor.model.LessonsResponse

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import timber.log.Timber

class LessonsDataSourceImpl(private val tutorApi: TutorApi) : LessonsDataSource {

    override fun getLessons(
        userId: Long,
        pageSize: Int,
        pageNumber: Int,
        status: LessonStatus
    ): Observable<LessonsResponse> {
        return getAllLessons(userId, pageSize, pageNumber, status)
    }

    override fun loadLessonsNextPage(
        userId: Long,
        pageSize: Int,
        status: LessonStatus,
        totalCount: Int,
        currentAdapterCount: Int
    ): Observable<LessonsResponse> {
        // Page index derived from how many items the adapter already holds
        val adapterCountPosition: Int = (currentAdapterCount * (totalCount / pageSize.toFloat()) / totalCount).toInt()
        // When totalCount is nonzero the formula comes down to currentAdapterCount / pageSize,
        // truncated. For example, 40 items held with totalCount 95 and pageSize 20 gives 40 * 4.75
        // / 95 = 2.0, which is page 2. When totalCount is 0 the float division gives NaN, and
        // toInt turns that into 0.
        return getLessonsNextPage(userId, adapterCountPosition, pageSize, status)
    }

    fun getAllLessons(
        userId: Long,
        pageSize: Int,
        pageNumber: Int,
        status: LessonStatus
    ): Observable<LessonsResponse> {
        // Runs once per subscription, and execute() blocks the subscribing thread. It emits at
        // most one response and then calls onComplete. A failed status or null body completes
        // without emitting.
        return Observable.create { emitter: ObservableEmitter<LessonsResponse> ->
            val descending = isDescending(status)
            val lessonsCall = tutorApi.getLessons(userId, pageSize, pageNumber, status, LessonSort.LessonDate, descending)
            try {
                val response = lessonsCall.execute()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        emitter.onNext(body)
                    }
                }
                // Completion is signalled after both successful and unsuccessful HTTP statuses. An
                // empty stream therefore means the server returned an error status or no body, not
                // that an exception occurred.
                emitter.onComplete()
            } catch (e: Exception) {
                // If the subscriber has already disposed, tryOnError drops the error instead of
                // passing it to the global RxJava handler.
                emitter.tryOnError(e)
                Timber.e(e, "Failed to get lessons!")
            }
        }
    }

    private fun getLessonsNextPage(
        userId: Long,
        adapterCountPosition: Int,
        lessonLimit: Int,
        status: LessonStatus
    ): Observable<LessonsResponse> {
        return Observable.create { emitter ->
            val descending = isDescending(status)
            // The derived index goes into the page-number argument, so it must follow the same
            // page numbering that getLessons uses.
            val lessonsCall = tutorApi.getLessons(userId, lessonLimit, adapterCountPosition, status, LessonSort.LessonDate, descending)
            try {
                val response = lessonsCall.execute()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        emitter.onNext(body)
                    }
                }
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.tryOnError(e)
                Timber.e(e, "Failed to get lessons!")
            }
        }
    }

    /**
     * COMPLETED lessons come newest first, and scheduled or unsubmitted lessons oldest first. The
     * when has no else branch, so a new LessonStatus constant will not compile until it is mapped
     * here.
     */
    private fun isDescending(status: LessonStatus): Boolean =
        when (status) {
            LessonStatus.SCHEDULED,
            LessonStatus.UNSUBMITTED -> false
            LessonStatus.COMPLETED -> true
        }
}
