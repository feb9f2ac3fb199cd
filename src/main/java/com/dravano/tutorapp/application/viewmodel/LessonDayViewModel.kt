/*
 * Loads one day's list of lessons for a user from LessonDayDataSource and exposes it as LiveData,
 * with a separate State holder for loading status. getLessonDay starts at most one request over
 * the ViewModel's life. The request runs on the io scheduler, and its callbacks run on the main
 * thread. The subscription is kept in a CompositeDisposable that onCleared disposes.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.api.tutor.model.Lesson
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.lesson.day.LessonDayDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * [ViewModel] for [List<Lesson>] data
 *
 */
class LessonDayViewModel : ViewModel {

    enum class State {
        Loading, Loaded, Error
    }

    /**
     * Created only by the state getter. loadAllLessonDay writes through ?., so Loaded and Error
     * are lost if state has not been read before results arrive.
     */
    private var stateMutableLiveData: MutableLiveData<State>? = null

    /**
     * Set once by the first getLessonDay call and then reused.
     */
    var lessonDayData: MutableLiveData<List<Lesson>>? = null

    private val compositeDisposable: CompositeDisposable

    @set:Inject
    var lessonDayDataSource: LessonDayDataSource? = null

    val state: LiveData<State>
        @MainThread
        get() {
            if (stateMutableLiveData == null) {
                stateMutableLiveData = MutableLiveData()
                stateMutableLiveData!!.value = State.Loading
            }
            return stateMutableLiveData as MutableLiveData<State>
        }

    constructor() {
        AppComponent.Injector.getComponent().inject(this)

        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(lessonDayDataSource: LessonDayDataSource) {
        this.lessonDayDataSource = lessonDayDataSource

        compositeDisposable = CompositeDisposable()
    }

    /**
     * Stops any pending lesson request so no callback writes to LiveData after clearing.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        compositeDisposable.clear()

        super.onCleared()
    }

    @MainThread
    fun getLessonDay(
        userId: Long,
        year: Int,
        month: Int,
        day: Int
    ): LiveData<List<Lesson>> {

        // Only the first call loads. Later calls, even for another year, month or day, return the
        // same holder without a new request. If the data source was null on that first call, the
        // holder stays empty and is never retried.
        if (lessonDayData == null) {
            lessonDayData = MutableLiveData<List<Lesson>>()

            val observable = lessonDayDataSource?.getLessonDay(userId, year, month, day)
            observable?.apply { loadAllLessonDay(this) }
        }

        return lessonDayData as MutableLiveData<List<Lesson>>
    }

    private fun loadAllLessonDay(dataObservable: Observable<List<Lesson>>) {
        val observer = object : DisposableObserver<List<Lesson>>() {

            override fun onNext(lessonDay: List<Lesson>) {
                lessonDayData?.postValue(lessonDay)

                // Set on each value and again in onComplete, so a normal load ends in Loaded.
                stateMutableLiveData?.value = State.Loaded
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to load Lesson Day")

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
