/*
 * Fetches the match details between the current user and a student from an injected
 * StudentMatchDetailsDataSource, exposing them as LiveData plus a Loading/Loaded/Error state. Each
 * getStudentMatchDetails call makes a fresh LiveData and starts a new load, which runs on the io
 * scheduler and reports on the main thread. Only the newest load stays subscribed, because each
 * load clears the CompositeDisposable first. Loaded is set only when the source completes, not
 * when data arrives.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.student.match.details.StudentMatchDetailsDataSource
import com.dravano.tutorapp.application.repository.student.match.details.StudentMatchDetailsDataSourceImpl

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class StudentMatchDetailsViewModel : ViewModel {

    var studentMatchDetailsData: MutableLiveData<StudentMatchDetailsDataSourceImpl.StudentDetailsData>? = null
    private var stateMutableLiveData: MutableLiveData<State>? = null
    private lateinit var compositeDisposable: CompositeDisposable


    enum class State {
        Loading, Loaded, Error
    }

    /**
     * The injector fills this when the no-argument constructor runs.
     */
    @set:Inject
    var studentMatchDetailsDataSource: StudentMatchDetailsDataSource? = null
        set

    constructor() {
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(studentMatchDetailsDataSource: StudentMatchDetailsDataSource) {
        this.studentMatchDetailsDataSource = studentMatchDetailsDataSource
        compositeDisposable = CompositeDisposable()
    }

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
     * Returns a new LiveData on every call, so callers must observe the returned instance rather
     * than one kept from an earlier call.
     */
    @MainThread
    fun getStudentMatchDetails(currentUserId: Long, studentUserId: Long)
            : LiveData<StudentMatchDetailsDataSourceImpl.StudentDetailsData> {
        studentMatchDetailsData = MutableLiveData()
        val dataObservable = studentMatchDetailsDataSource?.loadStudentMatchDetails(
            currentUserId, studentUserId)
        dataObservable?.let { loadAllStudentMatchDetails(it) }
        return studentMatchDetailsData as MutableLiveData<StudentMatchDetailsDataSourceImpl.StudentDetailsData>
    }

    private fun loadAllStudentMatchDetails(dataObservable:
                                           Observable<StudentMatchDetailsDataSourceImpl.StudentDetailsData>) {
        stateMutableLiveData?.value = State.Loading
        // Clearing disposes the earlier subscription, so a slower earlier request cannot overwrite
        // newer details or flip the state. For example, two quick calls for different students
        // leave only the second one live.
        compositeDisposable.clear()
        compositeDisposable.add(
            dataObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object: DisposableObserver<StudentMatchDetailsDataSourceImpl.StudentDetailsData>() {

                        // Data is posted here but the state is untouched, so a source that emits
                        // and never completes leaves the state at Loading.
                        override fun onNext(studentMatchDetails: StudentMatchDetailsDataSourceImpl.StudentDetailsData) {
                            studentMatchDetailsData?.postValue(studentMatchDetails)
                        }

                        // There is no logging here; the error only shows through the state.
                        override fun onError(e: Throwable) {
                            stateMutableLiveData?.value = State.Error
                        }

                        override fun onComplete() {
                            stateMutableLiveData?.value = State.Loaded
                        }
                    })
        )
    }
}
