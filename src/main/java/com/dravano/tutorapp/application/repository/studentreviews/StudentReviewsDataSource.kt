package com.dravano.tutorapp.application.repository.studentreviews

import com.dravano.api.tutor.model.StudentReviewResponse
import io.reactivex.Observable

interface StudentReviewsDataSource {
    /**
     * Emits one page of the reviews students wrote about the tutor, then completes.
     */
    fun getStudentReviews(userId: Long, currentPageNumber: Int, pageSize: Int): Observable<StudentReviewResponse>

    /**
     * Loads the page that follows the currentAdapterCount reviews already shown.
     */
    fun loadNextStudentReviews(userId: Long, totalCount: Long, pageSize: Int, currentAdapterCount: Int): Observable<StudentReviewResponse>
}
