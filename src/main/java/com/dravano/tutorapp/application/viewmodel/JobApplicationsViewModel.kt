/*
 * Loads pages of a user's job applications through an injected JobApplicationsDataSource and
 * exposes the latest response, a load state and a paging flag as LiveData. getJobApplications
 * creates the response holder once and requests the first page. getJobApplicationsNextPage asks
 * the source for the following page and sends it through the same loadAllJobApplications path.
 * Every load sets LoadingJobApplications, subscribes on the io scheduler, delivers on the main
 * thread and stays in compositeDisposable until onCleared. State updates use a safe call on a
 * lazily created holder, so getState must be called before any load for them to reach observers.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.api.tutor.model.JobApplicationSort
import com.dravano.api.tutor.model.JobApplicationsResponse
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.job.applications.JobApplicationsDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

open class JobApplicationsViewModel : ViewModel {
    var jobApplicationsData: MutableLiveData<JobApplicationsResponse>? = null
    private lateinit var compositeDisposable: CompositeDisposable
    private var stateMutableLiveData: MutableLiveData<State>? = null
    private var pagingMutableLiveData: MutableLiveData<Paging>? = null

    @set:Inject
    var jobApplicationsDataSource: JobApplicationsDataSource? = null

    enum class Paging {
        More,
        Done
    }
    /**
     * Loading is only the initial value before any fetch, while LoadingJobApplications marks a
     * request that is in flight, including pagination.
     */
    enum class State {
        Loading,
        LoadingJobApplications,
        Loaded,
        Error
    }

    constructor() {
        // The no-argument constructor pulls jobApplicationsDataSource from the app component,
        // while the test constructor takes it directly.
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(jobApplicationsDataSource: JobApplicationsDataSource) {
        this.jobApplicationsDataSource = jobApplicationsDataSource
        compositeDisposable = CompositeDisposable()
    }

    @MainThread
    fun getState(): LiveData<State> {
        if (stateMutableLiveData == null) {
            stateMutableLiveData = MutableLiveData()
            stateMutableLiveData!!.value = State.Loading
        }
        return stateMutableLiveData!!
    }

    @get:MainThread
    val paging: LiveData<Paging>
        get() {
            // The holder is created on first access and starts at Done, and this class writes no
            // other value into it.
            if (pagingMutableLiveData == null) {
                pagingMutableLiveData = MutableLiveData()
                pagingMutableLiveData!!.value = Paging.Done
            }
            return pagingMutableLiveData!!
        }

    /**
     * Loads the desired job applications data
     */
    @MainThread
    fun getJobApplications(
        userId: Long,
        pageSize: Int,
        pageNumber: Int,
        sort: JobApplicationSort
    ): LiveData<JobApplicationsResponse> {
        // Only the first call loads, and later calls return the cached holder and ignore new
        // arguments. Further pages must therefore come through getJobApplicationsNextPage.
        if (jobApplicationsData == null) {
            jobApplicationsData = MutableLiveData()
            // Load the data
            jobApplicationsDataSource?.getJobApplications(userId, pageSize, pageNumber, sort)?.let {
                loadAllJobApplications(
                    it
                )
            }
        }
        return jobApplicationsData!!
    }

    /**
     * Paginate associated ListingDetails job applications using the total already fetched
     */

    @MainThread
    fun getJobApplicationsNextPage(
        userId: Long,
        pageSize: Int,
        totalCount: Long,
        sort: JobApplicationSort,
        currentAdapterCount: Int
    ) {
        // The source derives the next request from totalCount and currentAdapterCount. If it
        // returns null or is missing, no request starts and state is left as it was.
        jobApplicationsDataSource?.loadJobApplicationsNextPage(
            userId,
            pageSize, totalCount, sort, currentAdapterCount
        )
            ?.let { loadAllJobApplications(it) }
    }

    /**
     * Finally have summary `JobApplicationsResponse` to show in list UI
     */
    private fun loadAllJobApplications(dataObservable: Observable<JobApplicationsResponse>) {
        // This is set synchronously on the main thread before subscribing, so the UI sees the
        // fetch start before any response arrives.
        stateMutableLiveData?.value = State.LoadingJobApplications
        class JobApplicationsObserver : DisposableObserver<JobApplicationsResponse>() {

            override fun onNext(jobApplications: JobApplicationsResponse) {

                // Store the model
                jobApplicationsData?.postValue(jobApplications)
                // Update State
                stateMutableLiveData?.value = State.Loaded
            }

            override fun onError(e: Throwable) {
                // Timber logging
                Timber.e("Failed to Load job applications/pagination")
                // Update State
                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                // Update State
                stateMutableLiveData?.value = State.Loaded
            }
        }
        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(JobApplicationsObserver())?.let {
                compositeDisposable.add(
                    it
                )
            }
    }

    override fun onCleared() {
        // Disposing stops pending page loads from posting into the LiveData after the ViewModel is
        // cleared.
        compositeDisposable?.dispose()
        compositeDisposable?.clear()
        super.onCleared()
    }
}
