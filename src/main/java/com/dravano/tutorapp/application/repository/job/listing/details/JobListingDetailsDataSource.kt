/*
 * Declares the contract for loading one job's listing details for a tutor as an Observable.
 */
package com.dravano.tutorapp.application.repository.job.listing.details

import com.dravano.tutorapp.application.model.JobListingDetails

import io.reactivex.Observable

interface JobListingDetailsDataSource {

    fun getJobListingDetails(
        userId: Long, jobId: Long
    ): Observable<JobListingDetails>

}
