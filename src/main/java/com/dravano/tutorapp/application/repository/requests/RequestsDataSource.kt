/*
 * Declares the contract for loading pages of a tutor's open request threads, either by page number
 * or by the number of items already displayed.
 */
package com.dravano.tutorapp.application.repository.requests

import io.reactivex.Observable

interface RequestsDataSource {
    fun loadRequests(tutorId: Long, currentPageNumber: Int, pageSize: Int): Observable<RequestsDataSourceImpl.ResultData>
    fun loadRequestsNextPage(tutorId: Long, pageSize: Int, totalCount: Int, currentAdapterCount: Int): Observable<RequestsDataSourceImpl.ResultData>
}
