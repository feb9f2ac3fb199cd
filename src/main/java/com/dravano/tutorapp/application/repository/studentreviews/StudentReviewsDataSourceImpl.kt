/*
 * Fetches pages of student reviews through TutorApi. Both public methods end in the same private
 * call, and loadNextStudentReviews only works out which page number to ask for.
 */
package com.dravano.tutorapp.application.repository.studentreviews

import com.dravano.api.base.error.ErrorHelpers
import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.StudentReviewResponse
import io.reactivex.Observable
import timber.log.Timber

class StudentReviewsDataSourceImpl(private val tutorApi: TutorApi) : StudentReviewsDataSource {

    override fun getStudentReviews(userId: Long, currentPageNumber: Int, pageSize: Int): Observable<StudentReviewResponse> {
        return getStudentReviewsPage(userId, currentPageNumber, pageSize)
    }

    override fun loadNextStudentReviews(userId: Long, totalCount: Long, pageSize: Int, currentAdapterCount: Int): Observable<StudentReviewResponse> {
        // Page index derived from how many items the adapter already holds, as the other paged
        // sources do it.
        val totalSize = totalCount.toFloat()
        // In effect this is currentAdapterCount / pageSize, truncated. With 20 reviews shown, a
        // page size of 10 and 45 in total, 20 * 4.5 / 45 = 2.0, so page 2 is asked for. With
        // totalCount 0 the float is NaN, which toInt() turns into 0.
        val page = (currentAdapterCount * (totalSize / pageSize) / totalSize).toInt()
        return getStudentReviewsPage(userId, page, pageSize)
    }

    private fun getStudentReviewsPage(userId: Long, pageNumber: Int, pageSize: Int): Observable<StudentReviewResponse> {
        // The request runs synchronously on whichever thread subscribes.
        return Observable.create { emitter ->
            try {
                val response = tutorApi.getStudentReviews(userId, pageNumber, pageSize).execute()
                if (response.isSuccessful) {
                    // A successful answer with no body completes without emitting.
                    response.body()?.let { emitter.onNext(it) }
                    emitter.onComplete()
                } else {
                    ErrorHelpers.processError(response)
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get the Student Reviews")
                // tryOnError does not throw when the subscriber has already disposed.
                emitter.tryOnError(e)
            }
        }
    }
}
