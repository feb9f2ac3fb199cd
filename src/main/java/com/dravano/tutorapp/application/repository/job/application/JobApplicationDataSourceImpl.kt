/*
 * Fetches one job application for a tutor as a cold Observable. The Retrofit call runs
 * synchronously on the subscribing thread. A successful response emits its body once and
 * completes. Any exception from the call or from the error handling is logged and ends the stream
 * with that error.
 */
package com.dravano.tutorapp.application.repository.job.application

import com.dravano.api.base.error.ErrorHelpers
import com.dravano.api.tutor.TutorApi
import com.dravano.api.tutor.model.JobApplication
import io.reactivex.Observable
import timber.log.Timber

/**
 * Job application data source implementation.
 */
class JobApplicationDataSourceImpl(private val tutorApi: TutorApi) : JobApplicationDataSource {

    override fun getJobApplication(userId: Long, applicationId: Long): Observable<JobApplication> {
        return Observable.create { emitter ->
            try {
                val response = tutorApi.getJobApplication(userId, applicationId).execute()
                if (response.isSuccessful) {
                    // A successful response with a null body completes without emitting anything.
                    response.body()?.let { emitter.onNext(it) }
                    emitter.onComplete()
                } else {
                    // Always throws the matching API exception, which the catch below hands on.
                    ErrorHelpers.processError(response)
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get job application!")
                emitter.tryOnError(e)
            }
        }
    }
}
