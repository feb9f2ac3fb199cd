/*
 * Loads one job application for a user through an injected JobApplicationDataSource and exposes
 * it, with a Loading/Loaded/Error status, as LiveData for the UI. getJobApplication creates the
 * data holder once and passes the source's Observable to loadAllJobApplication. That method runs
 * the Observable on the io scheduler, delivers results on the main thread and keeps the
 * subscription in compositeDisposable until onCleared. The observer writes to both LiveData fields
 * through safe calls, so state must be read before the load starts or its updates are dropped.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.api.tutor.model.JobApplication
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.job.application.JobApplicationDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

open class JobApplicationViewModel : ViewModel {

    var jobApplicationData: MutableLiveData<JobApplication>? = null
    private var stateMutableLiveData: MutableLiveData<State>? = null
    private lateinit var compositeDisposable: CompositeDisposable

    @set:Inject
    var jobApplicationDataSource: JobApplicationDataSource? = null

    enum class State {
        Loading,
        Loaded,
        Error
    }

    constructor() {
        // Field injection fills jobApplicationDataSource here, while the test constructor below
        // takes the source directly and bypasses the component.
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(jobApplicationDataSource: JobApplicationDataSource) {
        this.jobApplicationDataSource = jobApplicationDataSource
        compositeDisposable = CompositeDisposable()
    }

    @get:MainThread
    open val state: LiveData<State>
        get() {
            // The holder is created lazily and seeded with Loading, so an observer sees Loading
            // until the observer below sets Loaded or Error.
            if (stateMutableLiveData == null) {
                stateMutableLiveData = MutableLiveData()
                stateMutableLiveData?.value = State.Loading
            }
            return stateMutableLiveData!!
        }

    /**
     * Loads the desired job application data
     */
    @MainThread
    open fun getJobApplication(userId: Long, applicationId: Long): LiveData<JobApplication> {
        // Only the first call starts a load, and later calls return the same LiveData even with
        // different ids. If the source is null, the empty holder is returned and nothing loads.
        if (jobApplicationData == null) {
            jobApplicationData = MutableLiveData()
            // Load the data
            jobApplicationDataSource?.getJobApplication(userId, applicationId)?.let {
                loadAllJobApplication(
                    it
                )
            }
        }
        return jobApplicationData!!
    }

    /**
     * Finally have the application `JobApplication` data to show in UI
     */

    fun loadAllJobApplication(dataObservable: Observable<JobApplication>) {
        // Each callback here runs on the main thread because of observeOn below, so setting state
        // directly is allowed.
        class JobApplicationObserver : DisposableObserver<JobApplication>() {

            override fun onNext(jobApplicationDataOnNext: JobApplication) {
                jobApplicationData?.postValue(jobApplicationDataOnNext)

                stateMutableLiveData?.value = State.Loaded
            }



            override fun onError(e: Throwable) {
                // Only this fixed message is logged, and the throwable itself is not passed to
                // Timber.
                Timber.e("Failed to load job application")
                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }

        // Subscribe the observable to the observer, and add to composite disposable
        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(JobApplicationObserver())?.let {
                compositeDisposable.add(
                    it
                )
            }
    }

    override fun onCleared() {
        // Disposing cancels an in-flight load, so its callbacks stop writing to the LiveData after
        // the ViewModel is gone.
        compositeDisposable?.dispose()
        compositeDisposable?.clear()
        super.onCleared()
    }
}
