/*
 * Fetches the details of one job listing for a user through an injected
 * JobListingDetailsDataSource and publishes them, with a Loading/Loaded/Error status, as LiveData.
 * getJobListingDetails creates the data holder on its first call and passes the source's
 * Observable to loadAllJobListingDetails. That method subscribes on the io scheduler, observes on
 * the main thread and tracks the subscription in compositeDisposable, which onCleared disposes.
 * The observer updates state through a safe call, so the state getter must have run before loading
 * or the Loaded/Error change is lost.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.model.JobListingDetails
import com.dravano.tutorapp.application.repository.job.listing.details.JobListingDetailsDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class JobListingDetailsViewModel : ViewModel {

    /**
     * This is null until getJobListingDetails runs, and is public so a caller or test can inspect
     * or swap it.
     */
    var jobListingDetailsData: MutableLiveData<JobListingDetails>? = null
    private var stateMutableLiveData: MutableLiveData<State>? = null
    private lateinit var compositeDisposable: CompositeDisposable

    @set:Inject
    var jobListingDetailsDataSource: JobListingDetailsDataSource? = null

    enum class State {
        Loading,
        Loaded,
        Error
    }

    constructor() {
        // The component injects jobListingDetailsDataSource, and the second constructor lets tests
        // supply it without the component.
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(jobListingDetailsDataSource: JobListingDetailsDataSource) {
        this.jobListingDetailsDataSource = jobListingDetailsDataSource
        compositeDisposable = CompositeDisposable()
    }

    @get:MainThread
    val state: LiveData<State>
        get() {
            // The holder is created lazily with Loading as its first value, which observers keep
            // seeing until the load ends.
            if (stateMutableLiveData == null) {
                stateMutableLiveData = MutableLiveData()
                stateMutableLiveData?.value = State.Loading
            }
            return stateMutableLiveData!!
        }

    /**
     * Loads the desired job listing details data
     */
    @MainThread
    fun getJobListingDetails(
        userId: Long,
        jobId: Long
    ): LiveData<JobListingDetails> {
        // A second call returns the cached LiveData without reloading, even for another jobId.
        // With no data source, it returns an empty holder that is never filled.
        if (jobListingDetailsData == null) {
            jobListingDetailsData = MutableLiveData()
            // Load the data
            jobListingDetailsDataSource?.getJobListingDetails(userId, jobId)?.let {
                loadAllJobListingDetails(
                    it
                )
            }
        }
        return jobListingDetailsData!!
    }

    /**
     * Finally have the application `JobListingDetails` data to show in UI
     */

    private fun loadAllJobListingDetails(dataObservable: Observable<JobListingDetails>) {
        class JobListingDetailsObserver : DisposableObserver<JobListingDetails>() {

            override fun onNext(jobApplicationDataOnNext: JobListingDetails) {
                // postValue hands the details to the main thread, where this callback already runs
                // because of observeOn.
                jobListingDetailsData?.postValue(jobApplicationDataOnNext)

                stateMutableLiveData?.value = State.Loaded
            }



            override fun onError(e: Throwable) {
                // On failure only this message is logged, and the state changes to Error.
                Timber.e("Failed to load job listing details!")
                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }

        // Subscribe the observable to the observer, and add to composite disposable
        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(JobListingDetailsObserver())?.let {
                compositeDisposable.add(
                    it
                )
            }
    }

    override fun onCleared() {
        // Disposal cancels the pending fetch so it cannot write into the LiveData after the
        // ViewModel is gone.
        compositeDisposable?.dispose()
        compositeDisposable?.clear()
        super.onCleared()
    }
}
