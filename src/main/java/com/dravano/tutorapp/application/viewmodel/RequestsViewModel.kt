/*
 * Loads a tutor's lesson requests page by page from an injected RequestsDataSource and hands the
 * results to the UI as LiveData. Each load runs the source's Observable on the io scheduler,
 * delivers on the main thread, and writes the result into requestData and a Loading/Loaded/Error
 * state. getAllRequests creates a fresh requestData, and later getAllRequestsNextPage calls feed
 * that same instance, so it must be called first. State must be read before loading for state
 * changes to be kept. All subscriptions live in one CompositeDisposable that is disposed in
 * onCleared.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.requests.RequestsDataSource
import com.dravano.tutorapp.application.repository.requests.RequestsDataSourceImpl

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class RequestsViewModel: ViewModel {

    /**
     * Each getAllRequests call replaces this. Next-page results go into whichever instance is
     * current, and it stays null until the first call.
     */
    var requestData: MutableLiveData<RequestsDataSourceImpl.ResultData>? = null
    private var stateMutableLiveData: MutableLiveData<State>? = null
    private var pagingMutableLiveData: MutableLiveData<Paging>? = null
    private lateinit var compositeDisposable: CompositeDisposable

    enum class State {
        Loading, Loaded, Error
    }
    enum class Paging {
        More, Done
    }

    /**
     * The injector sets this in the no-argument constructor; the test constructor sets it
     * directly.
     */
    @set:Inject
    var requestsDataSource: RequestsDataSource? = null
        set

    constructor() {
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(requestsDataSource: RequestsDataSource) {
        this.requestsDataSource = requestsDataSource
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Disposing cancels every load still in flight, so no callback writes LiveData after the
     * ViewModel is gone. A disposed CompositeDisposable also disposes anything added later.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Created on first read with Loading as its value. Until then loads have no state holder, and
     * their state writes are dropped. Main thread only, since setting value requires it.
     */
    @get:MainThread
    val state: LiveData<State>
        get() {
            if (stateMutableLiveData == null) {
                stateMutableLiveData = MutableLiveData()
                stateMutableLiveData?.value = State.Loading
            }
            return stateMutableLiveData as MutableLiveData<State>
        }

    /**
     * Starts as Done, and nothing in this class changes it afterwards.
     */
    @get:MainThread
    val paging: LiveData<Paging>
        get() {
            if (pagingMutableLiveData == null) {
                pagingMutableLiveData = MutableLiveData()
                pagingMutableLiveData?.value = Paging.Done
            }
            return pagingMutableLiveData as MutableLiveData<Paging>
        }

    @MainThread
    fun getAllRequests(tutorId: Long, currentPageNumber: Int, pageSize: Int)
            : LiveData<RequestsDataSourceImpl.ResultData> {
        requestData = MutableLiveData()
        val dataObservable = requestsDataSource?.loadRequests(tutorId, currentPageNumber, pageSize)
        dataObservable?.let { loadAllRequests(it) }
        return requestData as MutableLiveData<RequestsDataSourceImpl.ResultData>
    }

    /**
     * Writes into the requestData made by the last getAllRequests call. If none exists, the page
     * result is dropped while the state still changes.
     */
    @MainThread
    fun getAllRequestsNextPage(tutorId: Long, pageSize: Int, totalCount: Int, currentAdapterCount: Int) {
        val dataObservable = requestsDataSource?.loadRequestsNextPage(
            tutorId, pageSize, totalCount, currentAdapterCount)
        dataObservable?.let { loadAllRequests(it) }
    }

    /**
     * Setting Loading before subscribing means the UI shows loading for next-page calls too. A
     * source that completes without emitting ends in Loaded with no new data.
     */
    private fun loadAllRequests(dataObservable: Observable<RequestsDataSourceImpl.ResultData>) {
        stateMutableLiveData?.value = State.Loading
        compositeDisposable.add(
            dataObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object: DisposableObserver<RequestsDataSourceImpl.ResultData>() {

                        override fun onNext(requestsResponse: RequestsDataSourceImpl.ResultData) {
                            // The data is set before the state, so state observers see Loaded
                            // only once the data is in place.
                            requestData?.value = requestsResponse
                            stateMutableLiveData?.value = State.Loaded
                        }

                        override fun onError(e: Throwable) {
                            Timber.e("Failed to Load lessons requests/pagination")
                            stateMutableLiveData?.value = State.Error
                        }

                        override fun onComplete() {
                            stateMutableLiveData?.value = State.Loaded
                        }
                    })
        )
    }
}
