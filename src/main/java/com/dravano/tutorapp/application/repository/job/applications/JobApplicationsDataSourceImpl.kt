/*
 * Loads a user's job applications one page at a time from the tutor API, then adds partnership and
 * rate data from the academy API to each job before emitting it. Both the first-page path and the
 * next-page path build an Observable whose subscribe block runs two blocking calls in order. The
 * first call fetches the applications, and the second fetches rate data for the returned job ids,
 * sending the current user's token as a Bearer header. The next-page path first turns the number
 * of items already shown into a page number. Exceptions from either call are logged and passed to
 * tryOnError.
 */
package com.dravano.tutorapp.application.repository.job.applications

import com.dravano.api.tutor.AcademyApi
import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.JobApplication
import com.dravano.api.tutor.model.JobApplicationSort
import com.dravano.api.tutor.model.JobApplicationsResponse
import com.dravano.tutorapp.datastore.UserManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import timber.log.Timber

/**
 * Job application data source implementation.
 */
class JobApplicationsDataSourceImpl(
        private val tutorApi: TutorApi,
        private val academyApi: AcademyApi,
        private val userManager: UserManager
) : JobApplicationsDataSource {

    /**
     * Hands the arguments straight to getAllJobApplications, and no request is made until the
     * returned Observable is subscribed.
     */
    override fun getJobApplications(
            userId: Long,
            pageSize: Int,
            pageNumber: Int,
            sort: JobApplicationSort
    ): Observable<JobApplicationsResponse> {
        return getAllJobApplications(userId, pageSize, pageNumber, sort)

    }

    override fun loadJobApplicationsNextPage(
            userId: Long,
            pageSize: Int,
            totalCount: Long,
            sort: JobApplicationSort,
            currentAdapterCount: Int
    ): Observable<JobApplicationsResponse> {

        val totalSize = totalCount.toFloat()
        // The expression reduces to currentAdapterCount / pageSize, truncated. For example, with
        // 40 items shown, pageSize 20 and totalCount 95: 95 / 20 = 4.75, 40 × 4.75 = 190 and 190 /
        // 95 = 2.0, giving page 2. A totalCount of 0 gives 0 / 0 = NaN, which toInt turns into 0.
        val page = (currentAdapterCount * (totalSize / pageSize) / totalSize).toInt()

        return getJobApplicationsNextPage(
                userId,
                page,
                pageSize,
                sort
        )
    }

    /**
     * Each subscription repeats both network calls, because nothing is cached between
     * subscriptions.
     */
    fun getAllJobApplications(userId: Long,
                              pageSize: Int,
                              pageNumber: Int,
                              sort: JobApplicationSort): Observable<JobApplicationsResponse> {

        // execute() blocks, so the thread the Observable is subscribed on does the network work.
        // The tutor API takes the page number before the page size, which is the reverse of this
        // method's parameter order.
        return Observable.create(ObservableOnSubscribe<JobApplicationsResponse> { emitter ->
            val call = tutorApi.getJobApplications(userId, pageNumber, pageSize, sort)
            try {
                val response = call.execute()
                if (response.isSuccessful) {
                    // A null body makes !! throw, and the outer catch turns that into an error.
                    val jobIds = getAllJobApplicationsIds(response.body()?.jobs!!)
                    val apps = response.body()?.jobs!!

                    // The cast succeeds because getAllJobApplicationsIds always builds an
                    // ArrayList.
                    val jobsRateCall = academyApi.getJobsRateInformation("Bearer ${userManager.getCurrentToken().jwt}", jobIds as ArrayList<Long>?)
                    try{
                        val rate = jobsRateCall.execute()
                        if(rate.isSuccessful) {

                            // Rate entries carry the job id as a string, so the ids are compared
                            // as strings.
                            val jobIdArray = jobIds.map { it.toString() }

                            // Each rate entry whose id was requested is applied to every
                            // application with a matching job id. isPartnership is always copied,
                            // recommendedRate only when it is present, and requiredRate only for
                            // partnerships that have a value. If the rate response is
                            // unsuccessful, the jobs are left unchanged and are still emitted.
                            rate.body()?.forEach {
                                if(jobIdArray.contains(it.jobId)) {
                                    apps.forEach { app ->
                                        if (app.tutorViewOfJob.job.id.toString() == it.jobId) {
                                            app.tutorViewOfJob.job.isPartnership = it.isPartnership
                                            if(it.recommendedRate != null)
                                                app.tutorViewOfJob.job.recommendedRate = it.recommendedRate
                                            if(it.isPartnership && it.requiredRate != null)
                                                app.tutorViewOfJob.job.requiredRate = it.requiredRate
                                        }
                                    }
                                }
                            }
                        }
                    } catch(e: Exception){
                        Timber.e(e,"Failed to get jobs rate info!")
                        emitter.tryOnError(e)
                    }

                    // An unsuccessful applications response emits no value and no error; the stream
                    // just completes.
                    response.body()?.run { emitter.onNext(this) }
                }
                emitter.onComplete()
            } catch (e: Exception) {
                Timber.e(e, "Failed to get job applications!")
                emitter.tryOnError(e)
            }
        })
    }

    /**
     * Copies each application's jobId in list order and keeps duplicates.
     */
    private fun getAllJobApplicationsIds(jobApplicationsResponse: List<JobApplication>): List<Long> {
        val jobIds = arrayListOf<Long>()
        for (appJob in jobApplicationsResponse) {
            jobIds.add(appJob.jobId)
        }
        return jobIds
    }

    /**
     * Follows the same flow as getAllJobApplications, using the page number worked out by
     * loadJobApplicationsNextPage.
     */
    private fun getJobApplicationsNextPage(
            userId: Long,
            nextPage: Int,
            pageSize: Int,
            sort: JobApplicationSort
    ): Observable<JobApplicationsResponse> {
        return Observable.create(ObservableOnSubscribe<JobApplicationsResponse> { emitter ->
                val call = tutorApi.getJobApplications(userId, nextPage, pageSize, sort)

                try {
                    val response = call.execute()
                    if (response.isSuccessful) {
                        val jobIds = getAllJobApplicationsIds(response.body()?.jobs!!)
                        val apps = response.body()?.jobs!!

                        val jobsRateCall = academyApi.getJobsRateInformation("Bearer ${userManager.getCurrentToken().jwt}", jobIds as ArrayList<Long>?)
                        try{
                            val rate = jobsRateCall.execute()
                            if(rate.isSuccessful) {

                                val jobIdArray = jobIds.map { it.toString() }

                                rate.body()?.forEach {
                                    if(jobIdArray.contains(it.jobId)) {
                                        apps.forEach { app ->
                                            if (app.tutorViewOfJob.job.id.toString() == it.jobId) {
                                                app.tutorViewOfJob.job.isPartnership = it.isPartnership
                                                if(it.recommendedRate != null)
                                                    app.tutorViewOfJob.job.recommendedRate = it.recommendedRate
                                                if(it.isPartnership && it.requiredRate != null)
                                                    app.tutorViewOfJob.job.requiredRate = it.requiredRate
                                            }
                                        }
                                    }
                                }
                            }
                        } catch(e: Exception) {
                            Timber.e(e,"Failed to get jobs rate info!")
                            emitter.tryOnError(e)
                        }

                        response.body()?.run { emitter.onNext(this) }
                    }
                    emitter.onComplete()
                } catch (e: Exception) {
                    Timber.e(e, "Failed to get job applications!")
                    emitter.tryOnError(e)
                }
            })
    }
}
