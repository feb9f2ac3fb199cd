package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravano.api.tutor.model.Lesson
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.lesson.LessonDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * The LessonViewModel is used as a transport medium between an Activity or Fragment and its
 * respective data. A [ViewModel] is designed to persist through out the lifecycle of the parent
 * component, therefore activities and fragments should never hold data in local properties
 * to avoid memory leaks.
 *
 * This [ViewModel] has a [CompositeDisposable] in order to act as a container and dispose any
 * held references. We dispose these references in [onCleared].
 */
class LessonViewModel : ViewModel {

    /**
     * Created lazily by getState; until then the load callbacks' state updates are dropped.
     */
    private var stateMutableLiveData: MutableLiveData<State>? = null

    /**
     * Allows views to observe the status of the load that retrieved lesson data.
     */
    @MainThread
    fun getState(): LiveData<State> {
        // The first caller sees Loading; later callers get the same instance with its current
        // state.
        return stateMutableLiveData ?: MutableLiveData<State>().also {
            stateMutableLiveData = it
            stateMutableLiveData!!.value = State.Loading
        }
    }

    /**
     * Load status of the lesson data being displayed for the user.
     */
    enum class State {
        Loading,
        Loaded,
        Error
    }

    var lessonData: MutableLiveData<Lesson>? = null

    @set:Inject
    var lessonDataSource: LessonDataSource? = null

    private lateinit var compositeDisposable: CompositeDisposable

    constructor() : super() {
        // Fills lessonDataSource through its injected setter; the testing constructor skips
        // injection.
        AppComponent.Injector.getComponent().inject(this)
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Used in testing, this takes the lessonDataSource directly instead of
     * having it injected.
     */
    @VisibleForTesting
    internal constructor(lessonDataSource: LessonDataSource) : super() {
        this.lessonDataSource = lessonDataSource
        compositeDisposable = CompositeDisposable()
    }

    /**
     * onCleared is our opportunity to clean up all held references here to avoid any potential
     * memory leaks.
     */
    override fun onCleared() {
        // Once disposed, the container disposes anything added later, so a load started after this
        // is cancelled at once.
        compositeDisposable.dispose()
        compositeDisposable.clear()
        super.onCleared()
    }

    @MainThread
    fun getLesson(userId: Long, lessonId: Long): LiveData<Lesson> {
        // Only the first call creates and loads the data; later calls return the cached LiveData
        // even for a different userId or lessonId. Without a lessonDataSource it stays empty.
        lessonData ?: MutableLiveData<Lesson>().apply {
            lessonData = this
            lessonDataSource?.getLesson(userId, lessonId)?.apply {
                loadAllLesson(this)
            }
        }

        return lessonData!!
    }

    private fun loadAllLesson(dataObservable: Observable<Lesson>) {
        // Results arrive on the main thread because the callbacks set state with setValue, which
        // requires it.
        dataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith<DisposableObserver<Lesson>>((object : DisposableObserver<Lesson>() {
                    override fun onNext(lesson: Lesson) {
                        lessonData?.postValue(lesson)
                        stateMutableLiveData?.value = State.Loaded
                    }

                    override fun onComplete() {
                        // A source that completes without emitting still ends as Loaded, with no
                        // lesson.
                        stateMutableLiveData?.value = State.Loaded
                    }

                    override fun onError(e: Throwable) {
                        Timber.e("Failed to load Lesson")
                        stateMutableLiveData?.value = State.Error
                    }
                }))?.apply { compositeDisposable.add(this) }
    }
}
