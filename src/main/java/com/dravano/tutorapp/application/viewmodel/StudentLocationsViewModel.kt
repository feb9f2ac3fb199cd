/*
 * Loads one student's locations once from an injected StudentLocationsDataSource and exposes them
 * with a Loading/Loaded/Error state. getStudentLocations creates the LiveData and starts the only
 * load on its first call. The source's Observable runs on the io scheduler and reports back on the
 * main thread. The state holder exists only after state is read, and the subscription is disposed
 * in onCleared.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.api.tutor.model.StudentLocation
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.student.locations.StudentLocationsDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class StudentLocationsViewModel : ViewModel {

    var studentLocationsData: MutableLiveData<List<StudentLocation>>? = null
    private var stateMutableLiveData: MutableLiveData<State>? = null
    private lateinit var compositeDisposable: CompositeDisposable

    enum class State {
        Loading, Loaded, Error
    }

    @set:Inject
    var studentLocationsDataSource: StudentLocationsDataSource? = null
        set

    constructor() {
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(studentLocationsDataSource: StudentLocationsDataSource) {
        this.studentLocationsDataSource = studentLocationsDataSource
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Cancels the location load if it is still running, so no callback writes after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }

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
     * Only the first call loads. Later calls, even with other user or student ids, return the same
     * LiveData without querying again. If the data source is null, the LiveData is returned empty
     * and the state stays as it was.
     */
    @MainThread
    fun getStudentLocations(userId: Long, studentId: Long)
            : LiveData<List<StudentLocation>> {
        if (studentLocationsData == null) {
            studentLocationsData = MutableLiveData()
            val studentLocations = studentLocationsDataSource?.getStudentLocations(userId, studentId)
            studentLocations?.let { loadAllStudentLocations(it) }
        }
        return studentLocationsData as MutableLiveData<List<StudentLocation>>
    }

    /**
     * Unlike the requests loader, this does not set Loading first, so the state keeps the Loading
     * it was created with.
     */
    private fun loadAllStudentLocations(dataObservable: Observable<List<StudentLocation>>) {
        compositeDisposable.addAll(
            dataObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<List<StudentLocation>>() {

                        // postValue queues the list for a later main-thread pass while the state
                        // is set at once, so observers can see Loaded just before the list
                        // arrives.
                        override fun onNext(studentLocations: List<StudentLocation>) {
                            studentLocationsData?.postValue(studentLocations)
                            stateMutableLiveData?.value = State.Loaded
                        }

                        override fun onError(e: Throwable) {
                            // The exception is logged with the message, and the list LiveData
                            // keeps no value.
                            Timber.e(e, "Failed to get Student Locations")
                            stateMutableLiveData?.value = State.Error
                        }

                        override fun onComplete() {
                            stateMutableLiveData?.value = State.Loaded
                        }
                    })
        )
    }
}
