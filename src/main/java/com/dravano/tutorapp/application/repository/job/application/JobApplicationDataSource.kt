package com.dravano.tutorapp.application.repository.job.application

import com.dravano.api.tutor.model.JobApplication
import io.reactivex.Observable

/**
 * One job application data source.
 */
interface JobApplicationDataSource {

    /**
     * Get one job application of a tutor.
     *
     * @return Job application observable; it emits the application once, then completes.
     */
    fun getJobApplication(userId: Long, applicationId: Long): Observable<JobApplication>
}
