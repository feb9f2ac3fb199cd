package com.dravano.tutorapp.application.repository.jobs

import com.dravano.api.tutor.model.JobSort
import com.dravano.api.tutor.model.JobsResponse
import com.dravano.tutorapp.application.model.JobsFilter

import io.reactivex.Observable

/**
 * Interface definition for a data source for getting jobs.
 */
interface JobsDataSource {

    /**
     *
     * @param userId the tutor user id
     * @param myTravelRadius how far tutor is willing to travel for sessions
     * @param pageSize number retrieved per page
     * @param pageNumber the page to retrieve
     * @param sort the sort order of the jobs
     * @param filter a filter for the subject and/or rating type
     * @param online whether we want only online sessions
     */
    fun getJobs(
        userId: Long,
        myTravelRadius: Int,
        pageSize: Int,
        pageNumber: Int,
        sort: JobSort,
        filter: JobsFilter,
        online: Boolean
    ): Observable<JobsResponse>


    /**
     *
     * @param userId the tutor user id
     * @param myTravelRadius how far tutor is willing to travel for sessions
     * @param pageSize number retrieved per page
     * @param sort the sort order of the jobs
     * @param filter a filter for the subject and/or rating type
     * @param online whether we want only online sessions
     * @param totalCount the total number of data elements
     * @param currentAdapterCount the number of items already shown
     */
    fun loadJobsNextPage(
        userId: Long,
        myTravelRadius: Int,
        pageSize: Int,
        sort: JobSort,
        filter: JobsFilter,
        online: Boolean,
        totalCount : Long,
        currentAdapterCount : Int
    ): Observable<JobsResponse>

}
