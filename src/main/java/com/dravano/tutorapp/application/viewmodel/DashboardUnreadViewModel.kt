package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.dashboard.unread.DashboardUnreadDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Holds the dashboard's unread counts. Unlike most view models here it loads again on every
 * refresh, because the counts change while the dashboard stays open.
 */
open class DashboardUnreadViewModel : ViewModel {

    private var unreadMutableLiveData: MutableLiveData<DashboardUnreadDataSource.UnreadData>? = null
    private var stateMutableLiveData: MutableLiveData<State>? = null
    private var compositeDisposable: CompositeDisposable

    @set:Inject
    var dashboardUnreadDataSource: DashboardUnreadDataSource? = null

    enum class State {
        Loading, Loaded, Error
    }

    constructor() {
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(dashboardUnreadDataSource: DashboardUnreadDataSource) {
        this.dashboardUnreadDataSource = dashboardUnreadDataSource
        compositeDisposable = CompositeDisposable()
    }

    @MainThread
    fun getState(): LiveData<State> {
        if (stateMutableLiveData == null) {
            stateMutableLiveData = MutableLiveData()
            stateMutableLiveData?.value = State.Loading
        }
        return stateMutableLiveData as MutableLiveData<State>
    }

    /**
     * The first call starts a load; later calls return the same LiveData, which refresh() updates.
     */
    @MainThread
    fun getUnread(): LiveData<DashboardUnreadDataSource.UnreadData> {
        if (unreadMutableLiveData == null) {
            unreadMutableLiveData = MutableLiveData()
            refresh()
        }
        return unreadMutableLiveData as MutableLiveData<DashboardUnreadDataSource.UnreadData>
    }

    @MainThread
    fun refresh() {
        val source = dashboardUnreadDataSource?.getUnread() ?: return
        compositeDisposable.add(
            source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<DashboardUnreadDataSource.UnreadData>() {
                    override fun onNext(unreadData: DashboardUnreadDataSource.UnreadData) {
                        unreadMutableLiveData?.value = unreadData
                        stateMutableLiveData?.value = State.Loaded
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "Failed to load the unread counts")
                        stateMutableLiveData?.value = State.Error
                    }

                    override fun onComplete() {
                    }
                }))
    }

    public override fun onCleared() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }
}
