/*
 * Builds one JobListingDetails per subscription from three blocking network calls, made in order
 * inside Observable.create: the tutor's view of the job, the academy's rate information for that
 * job, and the qualifications for the job's subject. Rate data is written into the fetched job
 * before the details are assembled. Results are kept in instance fields, so every subscription on
 * one instance shares them. Failures are logged and passed to the emitter with tryOnError.
 */
package com.dravano.tutorapp.application.repository.job.listing.details

import com.dravano.api.tutor.AcademyApi
import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.JobQualification
import com.dravano.api.tutor.model.TutorViewOfJob
import com.dravano.tutorapp.application.model.JobListingDetails
import com.dravano.tutorapp.datastore.UserManager

import io.reactivex.Observable

import timber.log.Timber

class JobListingDetailsDataSourceImpl(
    private val tutorApi: TutorApi,
    private val academyApi: AcademyApi,
    private val userManager: UserManager
) : JobListingDetailsDataSource {

    /**
     * Reset to null at the start of each subscription and then filled from the tutor view
     * response.
     */
    var tutorViewOfJob: TutorViewOfJob? = null
    /**
     * Holds the last qualifications response and is not reset between subscriptions.
     */
    var jobQualification: JobQualification? = null
    private var jobListingDetails: JobListingDetails? = null

    /**
     * Delegates to getAllJobListingDetails.
     */
    override fun getJobListingDetails(userId: Long, jobId: Long): Observable<JobListingDetails> {
        return getAllJobListingDetails(userId, jobId)
    }

    fun getAllJobListingDetails(
        userId: Long, jobId: Long
    ): Observable<JobListingDetails> {
        // The calls use execute(), so they block whatever thread subscribes.
        return Observable.create { emitter ->

            tutorViewOfJob = null
            val listTutorViewOfJobCall = tutorApi.getTutorViewOfJob(userId, jobId)
            try {
                val response = listTutorViewOfJobCall.execute()
                if (response.isSuccessful) {
                    tutorViewOfJob = response.body()

                    // rate information comes from the academy api and is merged into the job
                    val jobIds = ArrayList<Long>()
                    jobIds.add(jobId)

                    // The bearer token is read from the current user session at call time.
                    val jobRateCall = academyApi.getJobsRateInformation(
                        "Bearer " + userManager.currentToken.jwt, jobIds
                    )
                    try {
                        // execute the network call
                        val jobRateResponse = jobRateCall.execute()

                        if (jobRateResponse.isSuccessful) {
                            val jobRateResult = jobRateResponse.body()

                            // Only one job id is sent, so only the first entry is read.
                            if (jobRateResult != null && jobRateResult.isNotEmpty() && jobRateResult[0] != null) {
                                // The job's numeric id is compared as a string, e.g. id 42 becomes
                                // "42" and must equal the entry's jobId.
                                if (tutorViewOfJob?.job?.id.toString()
                                        .equals(jobRateResult[0].jobId) // jobs have the same id
                                ) {
                                    // update the partnership flag
                                    tutorViewOfJob?.job?.isPartnership = jobRateResult[0].isPartnership
                                    // copy the recommended rate
                                    if (jobRateResult[0].recommendedRate != null) {
                                        // A null recommended rate leaves the job's existing value
                                        // in place.
                                        tutorViewOfJob?.job?.recommendedRate =
                                            jobRateResult[0].recommendedRate
                                    }

                                    // partnerships also carry a required rate
                                    if (jobRateResult[0].isPartnership && jobRateResult[0].requiredRate != null) {
                                        // The required rate is copied only when the job is a
                                        // partnership.
                                        tutorViewOfJob?.job?.requiredRate =
                                            jobRateResult[0].requiredRate
                                    }

                                    // update this job with timezone
                                    if (jobRateResult[0].timezone != null && !jobRateResult[0].timezone.isEmpty()) {
                                        // An empty timezone is ignored, keeping the job's current
                                        // one.
                                        tutorViewOfJob?.job?.timezone = jobRateResult[0].timezone
                                    }

                                }
                            }
                        }

                    } catch (e: Exception) {
                        Timber.e(e, "Failed to get jobs rate info!")
                        // After tryOnError the stream has terminated, so the later onNext and
                        // onComplete calls are ignored.
                        emitter.tryOnError(e)
                    }
                }
            } catch (e: Exception) {
                Timber.e("Failed to get Tutor View Of Job!")
                emitter.tryOnError(e)
            }

            // This runs even when the tutor view call failed, in which case the subject id may be
            // null.
            val subjectIdCall = tutorApi.getJobQualifications(
                userId, tutorViewOfJob?.job?.subjectId
            )
            try {
                val subjectIdResponse = subjectIdCall.execute()
                if (subjectIdResponse.isSuccessful) {
                    jobQualification = subjectIdResponse.body()

                    jobListingDetails = JobListingDetails(jobQualification, tutorViewOfJob)
                    // The details are emitted only when the qualifications call succeeds, and at
                    // most once per subscription.
                    emitter.onNext(jobListingDetails!!)
                }

            } catch (e: Exception) {
                Timber.e("Failed to get Job Listing Details.")
                emitter.tryOnError(e)
            }

            // Completes even when nothing was emitted.
            emitter.onComplete()
        }
    }

    /**
     * Gets a jobIds list from getTutorViewOfJob server response
     *
     * @param tutorViewOfJobResponse a response from getTutorViewOfJob
     * @return jobIds
     */
    private fun getAllJobsIds(tutorViewOfJobResponse: List<TutorViewOfJob>): List<Long> {
        // Collects the job ids in input order, keeping duplicates.
        val jobIds: MutableList<Long> = ArrayList()

        for (viewOfJob in tutorViewOfJobResponse) {
            val job = viewOfJob.job
            val jobId = job.id

            jobIds.add(jobId)
        }

        return jobIds
    }
}
