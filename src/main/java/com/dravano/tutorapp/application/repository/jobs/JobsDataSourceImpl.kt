/*
 * Fetches a page of tutor job listings from TutorApi, adds rate and partnership details from
 * AcademyApi, and emits the result as an Observable that yields at most one JobsResponse. getJobs
 * and loadJobsNextPage both turn the same filter into one of six TutorApi.getJobs overloads and
 * run it as a blocking Retrofit call. A second blocking call then sends the collected job IDs,
 * authorised with the current JWT from UserManager. Rate data is written into the Job objects held
 * by the first response body, so the emitted JobsResponse carries it. loadJobsNextPage differs
 * only in working out the page number from how many items the adapter already shows.
 */
package com.dravano.tutorapp.application.repository.jobs

import com.dravano.api.tutor.AcademyApi
import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.JobSort
import com.dravano.api.tutor.model.JobSubjectFilter
import com.dravano.api.tutor.model.JobsResponse
import com.dravano.api.tutor.model.OnlineJobFilter
import com.dravano.api.tutor.model.Tutor
import com.dravano.api.tutor.model.TutorViewOfJob
import com.dravano.tutorapp.application.model.JobsFilter
import com.dravano.tutorapp.datastore.UserManager

import io.reactivex.Observable

import retrofit2.Call

import timber.log.Timber

/**
 * The only state is the three injected collaborators. Both Retrofit calls use execute(), so each
 * Observable does its network work at subscription time, on whatever scheduler the caller
 * subscribes on.
 */
class JobsDataSourceImpl(private val tutorApi: TutorApi, private val academyApi: AcademyApi,
                         private val userManager: UserManager) : JobsDataSource {


    /**
     * Hands every argument, including the caller's chosen pageNumber, straight to getAllJobs.
     */
    override fun getJobs(userId: Long, myTravelRadius: Int, pageSize: Int, pageNumber: Int, sort: JobSort,
                         filter: JobsFilter, online: Boolean): Observable<JobsResponse> =
            getAllJobs(userId, myTravelRadius, pageSize, pageNumber, sort, filter, online)

    override fun loadJobsNextPage(userId: Long, myTravelRadius: Int, pageSize: Int, sort: JobSort,
                                  filter: JobsFilter, online: Boolean, totalCount: Long, currentAdapterCount: Int): Observable<JobsResponse> {
        // These two steps reduce to currentAdapterCount / pageSize rounded down, the number of
        // full pages already loaded. For example, 40 items, page size 20 and totalCount 95 give 95
        // / 20 = 4.75, then 40 × 4.75 = 190, then 190 / 95 = 2. With totalCount 0 the second
        // division yields NaN, which toInt() turns into page 0.
        val percent = currentAdapterCount * (totalCount / pageSize.toFloat())
        val newPageNumber = (percent / totalCount).toInt()
        // Uses jobsNextPage rather than getAllJobs; the two differ in how errors raised while
        // building the call are handled.
        return jobsNextPage(userId, myTravelRadius, pageSize, newPageNumber, sort, filter, online)
    }

    /**
     * Builds a cold Observable: nothing is requested until subscription, then at most one
     * JobsResponse is emitted before completion or an error.
     */
    fun getAllJobs(userId: Long, myTravelRadius: Int, pageSize: Int, pageNumber: Int, sort: JobSort,
                   filter: JobsFilter, online: Boolean): Observable<JobsResponse> =
            Observable.create<JobsResponse> { emitter ->

                //Set parameters
                val cachedFilter = filter ?: JobsFilter.getDefault(userManager.currentTutor)
                // When isMyZipCode is true, the chosen overload takes no zip code argument and
                // zipCode below is null.
                val myZipCode = cachedFilter.isMyZipCode

                val subjectFilter = cachedFilter.jobSubjectFilter
                val subject = cachedFilter.subject
                // The caller's myTravelRadius is used when the filter says to use the tutor's own
                // radius; otherwise the filter's radius is used. For example, isMyTravelRadius
                // false with a filter radius of 0 ends up as Tutor.getDefaultTravelRadius() a few
                // lines down.
                var travelRadius = if (cachedFilter.isMyTravelRadius) {
                    myTravelRadius
                } else {
                    cachedFilter.travelRadius
                }
                val zipCode = if (cachedFilter.isMyZipCode) null else cachedFilter.zipCode

                Timber.d(cachedFilter.toString())

                //Ensure travel radius is always > 0
                if (travelRadius <= 0) {
                    travelRadius = Tutor.getDefaultTravelRadius()
                }

                // This outer try also covers building the call, so an exception from reading
                // subject.id is logged and delivered as an error as well.
                try {
                    //Set jobs params
                    val jobs: Call<JobsResponse>
                    // Online is tested first. Online requests carry neither travelRadius nor a zip
                    // code. In-person requests always carry travelRadius, add subject.id only for
                    // SpecificSubject, and add zipCode only when the saved one is not used. For
                    // example, offline, SpecificSubject and isMyZipCode false takes the fourth
                    // branch.
                    if (online && JobSubjectFilter.SpecificSubject == subjectFilter) {
                        //Get online specific subject filter
                        jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, subjectFilter, subject.id, true, OnlineJobFilter.All)
                    } else if (online) {
                        //Get online all subjects filter
                        jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, subjectFilter, true, OnlineJobFilter.All)
                    } else if (JobSubjectFilter.SpecificSubject == subjectFilter && myZipCode) {
                        //Get In-Person specific subject filter - using Tutor saved ZipCode
                        jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, travelRadius, subjectFilter, subject.id)
                    } else if (JobSubjectFilter.SpecificSubject == subjectFilter) {
                        //Get In-Person specific subject filter - using provided ZipCode
                        jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, travelRadius, subjectFilter, subject.id, zipCode)
                    } else if (myZipCode) {
                        //Get In-Person AllSubjects filter - using Tutor saved ZipCode
                        jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, travelRadius, subjectFilter)
                    } else {
                        //Get In-Person AllSubjects filter - using Tutor provided ZipCode
                        jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, travelRadius, subjectFilter, zipCode)
                    }

                    try {
                        //Execute call to fetch jobs
                        val response = jobs.execute()
                        // A non-successful HTTP status emits nothing and raises no error, so the
                        // stream just completes.
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // If jobListings is null, no rate request is made and the body is
                                // still emitted unchanged below.
                                if (response.body()?.jobListings != null) {
                                    // The IDs are collected in listing order, duplicates kept, and
                                    // sent as one batch.
                                    val jobRateId = getAllJobsIds(response.body()?.jobListings ?: throw NullPointerException())
                                    val jobListings = response.body()?.jobListings ?: throw NullPointerException()

                                    //Execute call to fetch jobs rate information
                                    val callJobsRateInformation = academyApi.getJobsRateInformation("Bearer ${userManager.currentToken.jwt}", jobRateId)
                                    // If the rate request fails, the stream ends with that error.
                                    // The emitter is then disposed, so the onNext and onComplete
                                    // that follow are dropped and the fetched jobs are not
                                    // delivered.
                                    try {
                                        val response = callJobsRateInformation.execute()
                                        // An unsuccessful rate response is ignored, and the
                                        // listings are emitted without rate data.
                                        if (response.isSuccessful) {
                                            // The rate service's jobId is a string, so IDs are
                                            // compared as strings; for example, listing id 123L
                                            // matches jobId "123".
                                            val jobRateIdString = jobRateId.map { it.toString() }
                                            //Assign isPartnership and Recommended Rate to each jobListing
                                            response.body()?.let {
                                                // Every rate entry is checked against every listing,
                                                // so the work grows with the product of the two list
                                                // sizes. A job ID that appears twice in the listings
                                                // gets the same values on both.
                                                it.forEach { jobsInfo ->
                                                    if (jobRateIdString.contains(jobsInfo.jobId)) {
                                                        jobListings.forEach { tutorViewOfJob ->
                                                            if (tutorViewOfJob.job.id.toString() == jobsInfo.jobId) {
                                                                // isPartnership is always overwritten. The other
                                                                // fields keep their current values when the entry's
                                                                // value is null, or, for postedAt and timezone,
                                                                // empty. requiredRate is copied only for partnership
                                                                // jobs.
                                                                tutorViewOfJob.job.isPartnership = jobsInfo.isPartnership
                                                                jobsInfo.recommendedRate?.let { rate -> tutorViewOfJob.job.recommendedRate = rate }
                                                                if (jobsInfo.isPartnership) jobsInfo.requiredRate?.let { rate -> tutorViewOfJob.job.requiredRate = rate }
                                                                if (jobsInfo.postedAt?.isNotEmpty() == true) tutorViewOfJob.job.postedAt = jobsInfo.postedAt
                                                                if (jobsInfo.timezone?.isNotEmpty() == true) tutorViewOfJob.job.timezone = jobsInfo.timezone
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (ex: Exception) {
                                        Timber.e(ex, "Failed to get jobs rate info!")
                                        // tryOnError is used so that, if the stream is already
                                        // disposed, the error is dropped instead of reaching the
                                        // RxJava global error handler.
                                        emitter.tryOnError(ex)
                                    }
                                }
                            }
                            // This refers to the outer jobs response, because the rate response is
                            // scoped to the inner try. Its body is the same object whose listings
                            // were just updated.
                            response.body()?.let { emitter.onNext(it) }
                        }
                    } catch (ex: Exception) {
                        // Covers failures from execute() itself, such as I/O errors, and anything
                        // thrown while handling the body.
                        Timber.e(ex, "Failed to get jobs!")
                        emitter.tryOnError(ex)
                    }

                    // Reached after success and after a caught error alike; once tryOnError has
                    // terminated the emitter, this call has no effect.
                    emitter.onComplete()
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to get jobs!")
                    emitter.tryOnError(ex)
                }
            }

    /**
     * Returns the job IDs in listing order. An empty listing gives an empty list, which is still
     * sent to the rate service.
     */
    private fun getAllJobsIds(tutorViewOfJobResponse: List<TutorViewOfJob>): ArrayList<Long> {
        val allJobIds = ArrayList<Long>()
        tutorViewOfJobResponse.forEach { allJobIds.add(it.job.id) }
        return allJobIds
    }

    /**
     * Follows the same steps as getAllJobs, except that choosing the call is outside any try. An
     * exception there leaves the lambda, and Observable.create delivers it as an error.
     */
    private fun jobsNextPage(userId: Long, myTravelRadius: Int, pageSize: Int, pageNumber: Int, sort: JobSort,
                             filter: JobsFilter, online: Boolean): Observable<JobsResponse> =
            Observable.create<JobsResponse> { emitter ->
                //Set parameters
                val cachedFilter = filter ?: JobsFilter.getDefault(userManager.currentTutor)
                val myZipCode = cachedFilter.isMyZipCode

                val subjectFilter = cachedFilter.jobSubjectFilter
                val subject = cachedFilter.subject
                var travelRadius = if (cachedFilter.isMyTravelRadius) {
                    myTravelRadius
                } else {
                    cachedFilter.travelRadius
                }
                val zipCode = if (cachedFilter.isMyZipCode) null else cachedFilter.zipCode

                Timber.d(cachedFilter.toString())

                //Ensure travel radius is always > 0
                if (travelRadius <= 0) {
                    travelRadius = Tutor.getDefaultTravelRadius()
                }

                //Set jobs params
                val jobs: Call<JobsResponse>
                // The branch order and the arguments of each overload match getAllJobs exactly, so
                // a change to one selection should be mirrored in the other.
                if (online && JobSubjectFilter.SpecificSubject == subjectFilter) {
                    //Get online specific subject filter
                    jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, subjectFilter, subject.id, true, OnlineJobFilter.All)
                } else if (online) {
                    //Get online all subjects filter
                    jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, subjectFilter, true, OnlineJobFilter.All)
                } else if (JobSubjectFilter.SpecificSubject == subjectFilter && myZipCode) {
                    //Get In-Person specific subject filter - using Tutor saved ZipCode
                    jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, travelRadius, subjectFilter, subject.id)
                } else if (JobSubjectFilter.SpecificSubject == subjectFilter) {
                    //Get In-Person specific subject filter - using provided ZipCode
                    jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, travelRadius, subjectFilter, subject.id, zipCode)
                } else if (myZipCode) {
                    //Get In-Person AllSubjects filter - using Tutor saved ZipCode
                    jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, travelRadius, subjectFilter)
                } else {
                    //Get In-Person AllSubjects filter - using Tutor provided ZipCode
                    jobs = tutorApi.getJobs(userId, pageNumber, pageSize, sort, travelRadius, subjectFilter, zipCode)
                }

                // From here on, the handling is identical to getAllJobs, including silent
                // completion when the HTTP status is not successful.
                try {
                    //Execute call to fetch jobs
                    val response = jobs.execute()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            if (response.body()?.jobListings != null) {
                                val jobRateId = getAllJobsIds(response.body()?.jobListings ?: throw NullPointerException())
                                val jobListings = response.body()?.jobListings ?: throw NullPointerException()

                                //Execute call to fetch jobs rate information
                                val callJobsRateInformation = academyApi.getJobsRateInformation("Bearer ${userManager.currentToken.jwt}", jobRateId)
                                try {
                                    // This shadows the outer response only inside this try; the
                                    // emit further down still uses the jobs response.
                                    val response = callJobsRateInformation.execute()
                                    if (response.isSuccessful) {
                                        val jobRateIdString = jobRateId.map { it.toString() }
                                        //Assign isPartnership to each jobListing
                                        response.body()?.let {
                                            it.forEach { jobsInfo ->
                                                if (jobRateIdString.contains(jobsInfo.jobId)) {
                                                    jobListings.forEach { tutorViewOfJob ->
                                                        if (tutorViewOfJob.job.id.toString() == jobsInfo.jobId) {
                                                            // The same copy rules apply as in getAllJobs:
                                                            // isPartnership is always set, requiredRate is set
                                                            // only for partnership jobs, and postedAt and
                                                            // timezone are set only when non-empty.
                                                            tutorViewOfJob.job.isPartnership = jobsInfo.isPartnership
                                                            jobsInfo.recommendedRate?.let { rate -> tutorViewOfJob.job.recommendedRate = rate }
                                                            if (jobsInfo.isPartnership) jobsInfo.requiredRate?.let { rate -> tutorViewOfJob.job.requiredRate = rate }
                                                            if (jobsInfo.postedAt?.isNotEmpty() == true) tutorViewOfJob.job.postedAt = jobsInfo.postedAt
                                                            if (jobsInfo.timezone?.isNotEmpty() == true) tutorViewOfJob.job.timezone = jobsInfo.timezone
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Timber.e(ex, "Failed to get jobs rate info!")
                                    emitter.tryOnError(ex)
                                }
                            }
                        }
                        // Emits the jobs body, now carrying any rate data. Nothing is emitted if
                        // an earlier tryOnError has already ended the stream.
                        response.body()?.let { emitter.onNext(it) }
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to get jobs!")
                    emitter.tryOnError(ex)
                }

                // Completes after a single emission, or after no emission when the jobs status was
                // not successful.
                emitter.onComplete()
            }
}
