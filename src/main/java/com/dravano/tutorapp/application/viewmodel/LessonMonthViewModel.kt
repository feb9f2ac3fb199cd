/*
 * Loads a user's lessons for one month of a year and exposes them to the UI as LiveData, with one
 * shared LiveData that reports Loading, Loaded or Error. getLessonMonth uses the month index to
 * pick one of twelve per-month LiveData fields, replaces that field with a fresh instance, and
 * passes the data source's Observable to loadAllLessonMonth. That method subscribes on the IO
 * scheduler and delivers on the main thread. It posts each emitted list into whatever LiveData the
 * month field holds at that moment, and it updates the state on completion or error. Every
 * subscription goes into compositeDisposable, which onCleared cancels.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dravano.api.tutor.model.Lesson
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.lesson.month.LessonMonthDataSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * View Model used for loading the lesson objects of a month.
 */

class LessonMonthViewModel: ViewModel {
    // initialize variables used for reactive observables
    private var stateMutableLiveData: MutableLiveData<State>? = null
    /**
     * Holds every load subscription so onCleared can cancel it. Both constructors assign it, so it
     * is always initialised before getLessonMonth can run.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    // one LiveData per month (0-11), plus a fallback for any other month value
    var lessonMonthData: MutableLiveData<List<Lesson>>? = null
    /**
     * Each of these fields is replaced by a new instance every time its month is requested, so a
     * caller must observe the LiveData returned by the latest call for that month.
     */
    var lessonMonthData0: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData1: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData2: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData3: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData4: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData5: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData6: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData7: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData8: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData9: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData10: MutableLiveData<List<Lesson>>? = null
    var lessonMonthData11: MutableLiveData<List<Lesson>>? = null

    // initialize lesson month data source
    @set:Inject
    var lessonMonthDataSource: LessonMonthDataSource? = null

    // create default LessonMonthViewModel constructor. First, injects our module data source then creates compositeDisposable.
    constructor() : super() {
        // Fills lessonMonthDataSource through its @set:Inject setter. If the source stays null,
        // getLessonMonth starts no load and returns a LiveData that never gets a value.
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    @VisibleForTesting
    constructor(lessonMonthDataSource: LessonMonthDataSource) : super() {
        // Sets the source directly instead of going through AppComponent, so a test can supply its
        // own data source.
        this.lessonMonthDataSource = lessonMonthDataSource
        compositeDisposable = CompositeDisposable()
    }

    // dispose and clear compositeDisposable when the view model is cleared.
    override fun onCleared() {
        // Disposing cancels every load that is still running, so no callback writes to this
        // model's LiveData after the model is cleared.
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Loading state of the lesson month requests.
     * Created on first access with the value Loading.
     * @return LiveData State
     */
    val state: LiveData<State>
        @MainThread
        get() {
            // Because creation is lazy, stateMutableLiveData stays null until state is first read.
            // The callbacks in loadAllLessonMonth write through ?., so any state change that
            // happens before that first read is dropped. The value is set to Loading only here,
            // and later loads don't reset it.
            if (stateMutableLiveData == null) {
                stateMutableLiveData = MutableLiveData<State>()
                stateMutableLiveData?.value = State.Loading
            }

            // The !! cannot fail, because the branch above assigns the field whenever it was null.
            return stateMutableLiveData!!
        }

    /**
     * Shared by all months, so whichever load completes or fails last decides the value.
     */
    enum class State {
        Loading, Loaded, Error
    }

    /**
     * Starts loading the lessons of the given month (0-11) and returns its LiveData.
     * Any other month value returns the fallback LiveData.
     *
     * @return list of Lessons
     */
    @MainThread
    fun getLessonMonth(userId: Long, year: Int, month: Int): LiveData<List<Lesson>> {
        // Example: month 3 replaces lessonMonthData3, asks the data source for month 3 of the
        // given year, and returns lessonMonthData3. Month 12 or -1 falls to else, starts no
        // request and returns the fallback.
        when(month) {
            0 -> {
                // The new instance is assigned before subscribing, because onNext reads the field
                // when it emits. An earlier load for the same month that is still running will
                // also post into this new instance.
                lessonMonthData0 = MutableLiveData()
                // The month index is passed to the data source unchanged, so the first month is
                // requested as 0.
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 0)
                }
                // The !! holds because the field was assigned a few lines above, on the main
                // thread.
                return lessonMonthData0!!
            }
            1 -> {
                lessonMonthData1 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 1)
                }
                return lessonMonthData1!!
            }
            2 -> {
                lessonMonthData2 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 2)
                }
                return lessonMonthData2!!
            }
            3 -> {
                lessonMonthData3 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 3)
                }
                return lessonMonthData3!!
            }
            4 -> {
                lessonMonthData4 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 4)
                }
                return lessonMonthData4!!
            }
            5 -> {
                lessonMonthData5 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 5)
                }
                return lessonMonthData5!!
            }
            6 -> {
                lessonMonthData6 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 6)
                }
                return lessonMonthData6!!
            }
            7 -> {
                lessonMonthData7 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 7)
                }
                return lessonMonthData7!!
            }
            8 -> {
                lessonMonthData8 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 8)
                }
                return lessonMonthData8!!
            }
            9 -> {
                lessonMonthData9 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 9)
                }
                return lessonMonthData9!!
            }
            10 -> {
                lessonMonthData10 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 10)
                }
                return lessonMonthData10!!
            }
            11 -> {
                lessonMonthData11 = MutableLiveData()
                val dataObservable = lessonMonthDataSource?.getLessonMonth(userId, year, month)
                if (dataObservable != null) {
                    loadAllLessonMonth(dataObservable, 11)
                }
                return lessonMonthData11!!
            }
            else -> return lessonMonthData ?: MutableLiveData<List<Lesson>>().also { lessonMonthData = it }
        }
    }

    /**
     * Load all lessons of a month into the LiveData of that month.
     * @param dataObservable
     */
    private fun loadAllLessonMonth(dataObservable: Observable<List<Lesson>>, month: Int) {
        // subscribeOn runs the source's work on the IO scheduler. observeOn moves every callback
        // onto the main thread, which the setValue calls in onComplete and onError need.
        val disposable: Disposable? = dataObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableObserver<List<Lesson>>() {

                    /**
                     * On Complete--
                     * Marks the state as Loaded
                     */
                    override fun onComplete() {
                        // if Observable succeeded then set the successful result state
                        stateMutableLiveData?.value = State.Loaded
                    }

                    /**
                     * On Next--
                     * Insert lesson into appropriate Live Data object
                     * @param lesson object contents from observable
                     */
                    override fun onNext(lesson: List<Lesson>) {
                        // The field is read when each list arrives, not when the load started, so
                        // each list goes to the newest LiveData for that month. postValue only
                        // queues delivery, so an observer of state can see Loaded before this list
                        // reaches its own observer.
                        when(month) {
                            0 -> lessonMonthData0?.postValue(lesson)
                            1 -> lessonMonthData1?.postValue(lesson)
                            2 -> lessonMonthData2?.postValue(lesson)
                            3 -> lessonMonthData3?.postValue(lesson)
                            4 -> lessonMonthData4?.postValue(lesson)
                            5 -> lessonMonthData5?.postValue(lesson)
                            6 -> lessonMonthData6?.postValue(lesson)
                            7 -> lessonMonthData7?.postValue(lesson)
                            8 -> lessonMonthData8?.postValue(lesson)
                            9 -> lessonMonthData9?.postValue(lesson)
                            10 -> lessonMonthData10?.postValue(lesson)
                            11 -> lessonMonthData11?.postValue(lesson)
                            else -> {
                                lessonMonthData?.postValue(lesson)
                            }
                        }
                    }

                    /**
                     * On Error--
                     * Logs the failure and sets the state to Error.
                     * @param e error from the observable
                     */
                    override fun onError(e: Throwable) {
                        // Only a fixed message is logged here, and the throwable e is not passed
                        // to Timber.
                        Timber.e("Failed to load Lesson Month")

                        stateMutableLiveData?.value = State.Error
                    }

                })

        // if disposable is not null then add it to the composite disposable
        if (disposable != null) {
            // Keeping the disposable here is what lets onCleared stop this load.
            compositeDisposable.add(disposable)
        }
    }
}
