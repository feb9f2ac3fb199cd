/*
 * Loads pages of lessons from the injected data source and hands them to the UI as LiveData, with
 * one shared load state. Each public getter creates a fresh MutableLiveData and asks the source
 * for an Observable. It then passes that Observable to a private loader, which subscribes on the
 * IO scheduler and delivers on the main thread. The loaders write their results into the matching
 * field and write Loading, Loaded or Error into a single state LiveData that every list shares.
 * Every subscription is also kept in compositeDisposable so onCleared can dispose all of them.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.api.tutor.model.LessonStatus
import com.dravano.api.tutor.model.LessonsResponse
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.lessons.LessonsDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class LessonsViewModel : ViewModel {
    /**
     * Injected through the setter. Because it is nullable, each getter calls it with ?., so a
     * missing source yields an empty LiveData and no load.
     */
    @set:Inject
    var lessonsDataSource: LessonsDataSource? = null
    /**
     * Assigned in both constructors. It holds every subscription the loaders start, so onCleared
     * can dispose all of them at once.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Each per-list composite is cleared before a fresh load of that list. This disposes the
     * previous in-flight request so it cannot post stale results.
     */
    private val upcomingDisposables = CompositeDisposable()
    private val allListUpcomingDisposables = CompositeDisposable()
    private val allListUnSubmittedDisposables = CompositeDisposable()
    private val allListCompletedDisposables = CompositeDisposable()
    /**
     * Created lazily by getState. The loaders write to it with ?., so state changes are dropped
     * until getState has been called once.
     */
    private var stateMutableLiveData: MutableLiveData<State>? = null
    private var pagingMutableLiveData: MutableLiveData<Paging>? = null

    /**
     * Replaced by a new instance on each getter call. Observers of the old instance receive
     * nothing further.
     */
    var lessonsDataUpcoming: MutableLiveData<LessonsResponse>? = null
    var lessonsDataUnSubmitted: MutableLiveData<LessonsResponse>? = null

    var lessonsDataAllListFragment: MutableLiveData<LessonsResponse>? = null
    var lessonsDataAllListFragmentUnSubmitted: MutableLiveData<LessonsResponse>? = null
    var lessonsDataAllListFragmentCompleted: MutableLiveData<LessonsResponse>? = null

    /**
     * Production path: dependencies come from the application component before the composite is
     * created.
     */
    constructor() : super() {
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Takes the source directly, so tests can skip the injector.
     */
    @VisibleForTesting
    constructor(lessonsDataSource: LessonsDataSource) : super() {
        this.lessonsDataSource = lessonsDataSource
        this.compositeDisposable = CompositeDisposable()
    }

    /**
     * After dispose() the composite is terminated, and anything added to it later would be
     * disposed immediately. This is fine because the ViewModel is finished at this point.
     */
    override fun onCleared() {
        compositeDisposable.apply {
            dispose()
            clear()
        }
        super.onCleared()
    }

    /**
     * Starts at Loading, so an observer that attaches before any request sees Loading rather than
     * nothing.
     */
    @MainThread
    fun getState(): LiveData<State> {
        if (stateMutableLiveData == null) {
            stateMutableLiveData = MutableLiveData<State>()
            stateMutableLiveData?.value = State.Loading
        }
        return stateMutableLiveData!!
    }

    /**
     * Starts at Done.
     */
    @MainThread
    fun getPaging(): LiveData<Paging> {
        if (pagingMutableLiveData == null) {
            pagingMutableLiveData = MutableLiveData<Paging>()
            pagingMutableLiveData?.value = Paging.Done
        }
        return pagingMutableLiveData!!
    }

    @MainThread
    fun getUpcomingLessons(
        userId: Long, pageSize: Int, pageNumber: Int, status: LessonStatus
    ): LiveData<LessonsResponse> {
        // The observer reads this field when each item arrives, so results always go into
        // whichever instance is current.
        lessonsDataUpcoming = MutableLiveData()
        lessonsDataSource?.getLessons(userId, pageSize, pageNumber, status)
            ?.let { loadAllLessonsUpcoming(dataObservable = it) }
        return lessonsDataUpcoming!!
    }

    @MainThread
    fun getLessonsUnSubmitted(
        userId: Long, pageSize: Int, status: LessonStatus
    ): LiveData<LessonsResponse> {
        lessonsDataUnSubmitted = MutableLiveData()
        // Page number is fixed at 0, so this getter only ever asks for the first page.
        lessonsDataSource?.getLessons(userId, pageSize, 0, status)
            ?.let { loadAllLessonsUnSubmitted(dataObservable = it) }
        return lessonsDataUnSubmitted!!
    }

    @MainThread
    fun getLessonsAllListFragmentUpcoming(
        userId: Long,
        pageSize: Int,
        pageNumber: Int,
        status: LessonStatus
    ): LiveData<LessonsResponse> {
        lessonsDataAllListFragment = MutableLiveData()
        lessonsDataSource?.getLessons(userId, pageSize, pageNumber, status)
            ?.let { loadAllLessonsListFragmentUpcoming(dataObservable = it, paginationUpcoming = false) }
        return lessonsDataAllListFragment!!
    }

    /**
     * Returns nothing. Results go into lessonsDataAllListFragment from the last
     * getLessonsAllListFragmentUpcoming call, so that getter must run first or the field is null
     * and the posts are dropped. totalCount and currentAdapterCount are passed straight to the
     * source.
     */
    @MainThread
    fun getLessonsAllListFragmentUpcomingNextPage(
        userId: Long,
        pageSize: Int,
        status: LessonStatus,
        totalCount: Int,
        currentAdapterCount: Int
    ) {
        lessonsDataSource?.loadLessonsNextPage(
            userId,
            pageSize,
            status,
            totalCount,
            currentAdapterCount
        )
            ?.let { loadAllLessonsListFragmentUpcoming(dataObservable = it, paginationUpcoming = true) }

    }

    @MainThread
    fun getLessonsAllListFragmentUnSubmitted(
        userId: Long,
        pageSize: Int,
        pageNumber: Int,
        status: LessonStatus
    ): LiveData<LessonsResponse> {
        lessonsDataAllListFragmentUnSubmitted = MutableLiveData()
        lessonsDataSource?.getLessons(userId, pageSize, pageNumber, status)
            ?.let {
                loadAllLessonsListFragmentUnSubmitted(
                    dataObservable = it,
                    paginationUnSubmitted = false
                )
            }
        return lessonsDataAllListFragmentUnSubmitted!!
    }

    /**
     * Same contract as the upcoming next-page call, but it feeds
     * lessonsDataAllListFragmentUnSubmitted.
     */
    @MainThread
    fun getLessonsAllListFragmentUnSubmittedNextPage(
        userId: Long,
        pageSize: Int,
        status: LessonStatus,
        totalCount: Int,
        currentAdapterCount: Int
    ) {
        lessonsDataSource?.loadLessonsNextPage(
            userId,
            pageSize,
            status,
            totalCount,
            currentAdapterCount
        )
            ?.let {
                loadAllLessonsListFragmentUnSubmitted(
                    dataObservable = it,
                    paginationUnSubmitted = true
                )
            }

    }

    @MainThread
    fun getLessonsAllListFragmentCompleted(
        userId: Long,
        pageSize: Int,
        pageNumber: Int,
        status: LessonStatus
    ): LiveData<LessonsResponse> {
        lessonsDataAllListFragmentCompleted = MutableLiveData()
        lessonsDataSource?.getLessons(userId, pageSize, pageNumber, status)
            ?.let {
                loadAllLessonsListFragmentCompleted(
                    dataObservable = it,
                    paginationCompleted = false
                )
            }
        return lessonsDataAllListFragmentCompleted!!
    }

    /**
     * Same contract again, feeding lessonsDataAllListFragmentCompleted.
     */
    @MainThread
    fun getLessonsAllListFragmentCompletedNextPage(
        userId: Long,
        pageSize: Int,
        status: LessonStatus,
        totalCount: Int,
        currentAdapterCount: Int
    ) {
        lessonsDataSource?.loadLessonsNextPage(
            userId,
            pageSize,
            status,
            totalCount,
            currentAdapterCount
        )
            ?.let {
                loadAllLessonsListFragmentCompleted(
                    dataObservable = it,
                    paginationCompleted = true
                )
            }

    }


    private fun loadAllLessonsUpcoming(dataObservable: Observable<LessonsResponse>) {
        // Disposes any earlier upcoming request, so a slow older response cannot overwrite a newer
        // one.
        upcomingDisposables.clear()
        stateMutableLiveData?.value = State.Loading

        val observer = object : DisposableObserver<LessonsResponse>() {
            override fun onNext(lessonsResponse: LessonsResponse) {
                // postValue queues delivery on the main thread, while the state uses setValue and
                // applies at once. Observers can therefore see Loaded before this value reaches
                // them.
                lessonsDataUpcoming?.postValue(lessonsResponse)
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to Load lessons/pagination")
                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }

        // The source does its work on the IO scheduler. Callbacks return to the main thread, which
        // setValue on the state LiveData requires.
        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            ?.apply {
                // Kept in both composites: compositeDisposable for onCleared, and
                // upcomingDisposables so the next call can cancel it.
                compositeDisposable.add(this)
                upcomingDisposables.add(this)
            }
    }

    private fun loadAllLessonsUnSubmitted(dataObservable: Observable<LessonsResponse>) {
        // Unlike the upcoming loader, earlier requests are not cancelled here. Every subscription
        // lives until it finishes or onCleared runs.
        stateMutableLiveData?.value = State.Loading

        val observer = object : DisposableObserver<LessonsResponse>() {
            override fun onNext(lessonsResponse: LessonsResponse) {
                lessonsDataUnSubmitted?.postValue(lessonsResponse)
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to Load lessons/pagination")
                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }

        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            ?.apply {
                compositeDisposable.add(this)
            }
    }

    private fun loadAllLessonsListFragmentUpcoming(
        dataObservable: Observable<LessonsResponse>,
        paginationUpcoming: Boolean
    ) {
        // Only a fresh load cancels earlier requests for this list and resets the state to
        // Loading. A next-page load leaves both alone, so earlier pages keep showing while more
        // arrive.
        if (!paginationUpcoming) allListUpcomingDisposables.clear()
        if (!paginationUpcoming)
            stateMutableLiveData?.value = State.Loading

        val observer = object : DisposableObserver<LessonsResponse>() {
            override fun onNext(lessonsResponse: LessonsResponse) {
                lessonsDataAllListFragment?.postValue(lessonsResponse)
                // Loaded is set on the first emission rather than waiting for completion, so the
                // list leaves its loading state as soon as data appears.
                stateMutableLiveData?.value = State.Loaded
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to Load lessons upcoming/pagination")
                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }
        // A DisposableObserver is its own Disposable. Adding it before subscribing lets the next
        // fresh load cancel it, and subscribeWith returns this same object for
        // compositeDisposable.
        allListUpcomingDisposables.add(observer)

        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            ?.apply {
                compositeDisposable.add(this)
            }
    }

    private fun loadAllLessonsListFragmentUnSubmitted(
        dataObservable: Observable<LessonsResponse>,
        paginationUnSubmitted: Boolean
    ) {
        // Same fresh-versus-pagination split as the upcoming list, applied to the unsubmitted
        // composite.
        if (!paginationUnSubmitted) allListUnSubmittedDisposables.clear()
        if (!paginationUnSubmitted)
            stateMutableLiveData?.value = State.Loading

        val observer = object : DisposableObserver<LessonsResponse>() {
            override fun onNext(lessonsResponse: LessonsResponse) {
                lessonsDataAllListFragmentUnSubmitted?.postValue(lessonsResponse)
                stateMutableLiveData?.value = State.Loaded
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to Load lessons unSubmitted/pagination")
                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }
        // Registered before subscribing, like the upcoming observer, so a fresh load can cancel
        // it.
        allListUnSubmittedDisposables.add(observer)

        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            ?.apply {
                compositeDisposable.add(this)
            }
    }

    private fun loadAllLessonsListFragmentCompleted(
        dataObservable: Observable<LessonsResponse>,
        paginationCompleted: Boolean
    ) {
        // Same rule for the completed list: only a non-pagination load clears earlier requests and
        // shows Loading.
        if (!paginationCompleted) allListCompletedDisposables.clear()
        if (!paginationCompleted)
            stateMutableLiveData?.value = State.Loading

        val observer = object : DisposableObserver<LessonsResponse>() {
            override fun onNext(lessonsResponse: LessonsResponse) {
                lessonsDataAllListFragmentCompleted?.postValue(lessonsResponse)
                stateMutableLiveData?.value = State.Loaded
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to Load lessons completed/pagination")
                stateMutableLiveData?.value = State.Error
            }

            override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
            }
        }
        // Registered before subscribing, so a later fresh load of the completed list can dispose
        // it.
        allListCompletedDisposables.add(observer)

        dataObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            ?.apply {
                compositeDisposable.add(this)
            }
    }

    /**
     * All lists write to one State LiveData, so the last writer wins. For example, if upcoming
     * fails with Error and completed then emits, observers see Loaded.
     */
    enum class State {
        Loading,
        Loaded,
        Error
    }

    /**
     * Values for the paging LiveData, which starts at Done.
     */
    enum class Paging {
        More,
        Done
    }
}
