/*
 * Loads pages of jobs from JobsDataSource for several screens and hands each result to the UI
 * through LiveData holders, while reporting progress through one shared State holder. Each public
 * getter or next-page call asks the data source for an Observable and passes it to one of three
 * loader methods. Each loader subscribes on the io scheduler, receives callbacks on the main
 * thread, posts results to its own holder and updates State. getJobsNextPage and
 * getOnlineJobsNextPage reuse the holders returned by the matching list-fragment getters. All
 * subscriptions sit in one CompositeDisposable that onCleared disposes.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.api.tutor.model.JobSort
import com.dravano.api.tutor.model.JobsResponse
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.model.JobsFilter
import com.dravano.tutorapp.application.repository.jobs.JobsDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * [ViewModel] for [JobsResponse] data
 *
 */
class JobsViewModel : ViewModel {

    //Is there more data to load?
    enum class Paging {
        More, Done;
    }

    /**
     * Active observers receive LoadingJobs and then Loading in quick succession from the list
     * loaders, because setValue dispatches right away on the main thread.
     */
    enum class State {
        Loading, LoadingJobs, Loaded, Error
    }

    /**
     * Only the state getter creates this holder, and every loader writes to it through ?., so
     * status updates are silently dropped until state has been read at least once.
     */
    private var stateMutableLiveData: MutableLiveData<State>? = null

    /**
     * Replaced on every getJobs call, and the observer reads this field only when a value arrives,
     * so results always land in the holder from the latest call.
     */
    var jobsData: MutableLiveData<JobsResponse>? = null
    /**
     * Shared by getJobsListFragment and getJobsNextPage, so next pages arrive in the LiveData
     * returned by the last getJobsListFragment call; while it is still null, loaded pages are
     * dropped.
     */
    var jobsDataListFragment: MutableLiveData<JobsResponse>? = null
    var jobsOnlineData: MutableLiveData<JobsResponse>? = null
    /**
     * Same role as jobsDataListFragment, but fed by getOnlineJobsListFragment and
     * getOnlineJobsNextPage.
     */
    var jobsOnlineDataListFragment: MutableLiveData<JobsResponse>? = null
    private var pagingMutableLiveData: MutableLiveData<Paging>? = null

    /**
     * Holds every subscription the loaders start, so onCleared can stop them all at once.
     */
    private val compositeDisposable: CompositeDisposable

    /**
     * Tracks only the subscription from loadAllJobs; the list loaders do not store theirs, so a
     * new list request does not stop an earlier one.
     */
    private var jobsDisposable: Disposable? = null

    @set:Inject
    var jobsDataSource: JobsDataSource? = null

    /**
     * On first read the holder is created already set to Loading, so observers that subscribe
     * later still get a value.
     */
    val state: LiveData<State>
        @MainThread
        get() {
            if (stateMutableLiveData == null) {
                stateMutableLiveData = MutableLiveData()
                stateMutableLiveData!!.value = State.Loading
            }
            return stateMutableLiveData as MutableLiveData<State>
        }

    /**
     * On first read the holder is created already set to Done.
     */
    val paging: LiveData<Paging>
        @MainThread
        get() {
            if (pagingMutableLiveData == null) {
                pagingMutableLiveData = MutableLiveData()
                pagingMutableLiveData!!.value = Paging.Done
            }
            return pagingMutableLiveData as MutableLiveData<Paging>
        }

    /**
     * Production path: the app component injects jobsDataSource through its setter before the
     * disposable container is created.
     */
    constructor() {
        AppComponent.Injector.getComponent().inject(this)

        compositeDisposable = CompositeDisposable()
    }

    /**
     * Takes the data source directly and skips injection, so tests can supply their own.
     */
    @VisibleForTesting
    constructor(jobsDataSource: JobsDataSource) {
        this.jobsDataSource = jobsDataSource

        compositeDisposable = CompositeDisposable()
    }

    /**
     * Disposing stops every pending request, so no callback writes to LiveData after the ViewModel
     * is gone.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        compositeDisposable.clear()

        super.onCleared()
    }

    /**
     * If jobsDataSource is null, no request starts and the returned LiveData never receives a
     * value.
     */
    @MainThread
    fun getJobs(
        userId: Long,
        myTravelRadius: Int,
        pageSize: Int,
        pageNumber: Int,
        sort: JobSort,
        filter: JobsFilter,
        online: Boolean
    ): LiveData<JobsResponse> {
        // Each call makes a fresh holder, so LiveData returned by earlier calls gets no further
        // values. A request still in flight from an earlier call is cancelled before the new one
        // starts.
        jobsData = MutableLiveData<JobsResponse>()
        val observable = jobsDataSource?.getJobs(
            userId,
            myTravelRadius,
            pageSize,
            pageNumber,
            sort,
            filter,
            online
        )
        observable?.apply { loadAllJobs(this) }

        return jobsData as MutableLiveData<JobsResponse>
    }

    /**
     * A null filter returns a fresh, empty holder without making any request. The holder also
     * becomes the target of later getJobsNextPage calls.
     */
    @MainThread
    fun getJobsListFragment(
        userId: Long,
        myTravelRadius: Int,
        pageSize: Int,
        pageNumber: Int,
        sort: JobSort,
        filter: JobsFilter?,
        online: Boolean
    ): LiveData<JobsResponse> {
        jobsDataListFragment = MutableLiveData<JobsResponse>()
        if (filter != null) {
            val observable = jobsDataSource?.getJobs(
                userId,
                myTravelRadius,
                pageSize,
                pageNumber,
                sort,
                filter,
                online
            )
            observable?.apply { loadAllJobsListFragment(this) }
        }

        return jobsDataListFragment as MutableLiveData<JobsResponse>
    }

    /**
     * Same as getJobsListFragment, except results go to jobsOnlineDataListFragment, which
     * getOnlineJobsNextPage also feeds.
     */
    @MainThread
    fun getOnlineJobsListFragment(
        userId: Long,
        myTravelRadius: Int,
        pageSize: Int,
        pageNumber: Int,
        sort: JobSort,
        filter: JobsFilter?,
        online: Boolean
    ): LiveData<JobsResponse> {
        jobsOnlineDataListFragment = MutableLiveData<JobsResponse>()
        if (filter != null) {
            val observable = jobsDataSource?.getJobs(
                userId,
                myTravelRadius,
                pageSize,
                pageNumber,
                sort,
                filter,
                online
            )
            observable?.apply { loadAllOnlineJobsListFragment(this) }
        }

        return jobsOnlineDataListFragment as MutableLiveData<JobsResponse>
    }

    /**
     * Returns nothing, because results go to the holder from the last getJobsListFragment call.
     * totalCount and currentAdapterCount go to the data source unchanged, and it decides what to
     * load.
     */
    @MainThread
    fun getJobsNextPage(
        userId: Long,
        myTravelRadius: Int,
        pageSize: Int,
        sort: JobSort,
        filter: JobsFilter,
        online: Boolean,
        totalCount: Long,
        currentAdapterCount: Int
    ) {
        val observable = jobsDataSource?.loadJobsNextPage(
            userId,
            myTravelRadius,
            pageSize,
            sort,
            filter,
            online,
            totalCount,
            currentAdapterCount
        )
        observable?.apply { loadAllJobsListFragment(this) }
    }

    /**
     * Mirrors getJobsNextPage, but results go to the holder from the last
     * getOnlineJobsListFragment call.
     */
    @MainThread
    fun getOnlineJobsNextPage(
        userId: Long,
        myTravelRadius: Int,
        pageSize: Int,
        sort: JobSort,
        filter: JobsFilter,
        online: Boolean,
        totalCount: Long,
        currentAdapterCount: Int
    ) {
        val observable = jobsDataSource?.loadJobsNextPage(
            userId,
            myTravelRadius,
            pageSize,
            sort,
            filter,
            online,
            totalCount,
            currentAdapterCount
        )
        observable?.apply { loadAllOnlineJobsListFragment(this) }
    }

    private fun loadAllJobs(dataObservable: Observable<JobsResponse>) {
        // CompositeDisposable.remove also disposes the subscription. Without this step, a slower
        // earlier response could arrive after a newer getJobs call and post into the new holder.
        jobsDisposable?.let { compositeDisposable.remove(it) }
        stateMutableLiveData?.value = State.Loading

        val observer = object : DisposableObserver<JobsResponse>() {

            override fun onNext(jobs: JobsResponse) {
                // postValue delivers on a later main-thread message, so state observers can see
                // Loaded from onComplete before data observers receive this value.
                jobsData?.postValue(jobs)
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to Load jobs/pagination")

                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                // Here Loaded is set only when the stream finishes, whereas the list loaders also
                // set it on each value.
                stateMutableLiveData?.value = State.Loaded
            }
        }

        //Subscribe to observable
        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            ?.apply {
                // Kept so the next loadAllJobs call can cancel this request.
                jobsDisposable = this
                compositeDisposable.add(this)
            }
    }

    private fun loadAllJobsListFragment(dataObservable: Observable<JobsResponse>) {
        // Two writes in a row: active observers first see LoadingJobs, and the holder then settles
        // on Loading.
        stateMutableLiveData?.value = State.LoadingJobs

        stateMutableLiveData?.value = State.Loading

        val observer = object : DisposableObserver<JobsResponse>() {

            override fun onNext(jobsListFragment: JobsResponse) {
                jobsDataListFragment?.postValue(jobsListFragment)

                // Loaded is set as soon as a value is posted, before the stream completes.
                stateMutableLiveData?.value = State.Loaded
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to Load jobs/pagination")

                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }

        //Subscribe to observable
        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            ?.apply { compositeDisposable.add(this) }
    }

    private fun loadAllOnlineJobsListFragment(dataObservable: Observable<JobsResponse>) {
        // Same sequence as loadAllJobsListFragment, but values go to jobsOnlineDataListFragment.
        stateMutableLiveData?.value = State.LoadingJobs

        stateMutableLiveData?.value = State.Loading

        val observer = object : DisposableObserver<JobsResponse>() {

            override fun onNext(jobsListFragment: JobsResponse) {
                jobsOnlineDataListFragment?.postValue(jobsListFragment)

                stateMutableLiveData?.value = State.Loaded
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to Load jobs/pagination")

                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }

        //Subscribe to observable
        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            ?.apply { compositeDisposable.add(this) }
    }
}
