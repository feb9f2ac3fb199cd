package com.dravano.tutorapp.application.repository.job.applications

import com.dravano.api.tutor.model.JobApplicationSort
import com.dravano.api.tutor.model.JobApplicationsResponse
import io.reactivex.Observable

/**
 * Job applications data source.
 */
interface JobApplicationsDataSource {

    /**
     * Get Job Applications.
     *
     * @return Job applications observable.
     */
    fun getJobApplications(
            userId: Long,
            pageSize: Int,
            pageNumber: Int,
            sort: JobApplicationSort
    ): Observable<JobApplicationsResponse>

    /**
     * Load next page of job applications.
     *
     * @param sort Sort applications.
     * @param currentAdapterCount Current adapter count.
     * @return Job applications observable.
     */
    fun loadJobApplicationsNextPage(
            userId: Long,
            pageSize: Int,
            totalCount: Long,
            sort: JobApplicationSort,
            currentAdapterCount: Int
    ): Observable<JobApplicationsResponse>

}
