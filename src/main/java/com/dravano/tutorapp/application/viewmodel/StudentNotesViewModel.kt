/*
 * Loads one student's notes through the injected data source and exposes them as LiveData for the
 * UI, along with a load status. Both LiveData objects are created lazily on first access on the
 * main thread. The notes request runs on the io scheduler, and its callbacks run on the main
 * thread. The status only receives updates if getState was called before the load reports back,
 * because updates go through a null-safe reference. Subscriptions are held in a
 * CompositeDisposable and cancelled in onCleared.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dravano.api.tutor.model.StudentNote
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.studentnotes.StudentNotesDataSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class StudentNotesViewModel : ViewModel {
  var studentNotesData: MutableLiveData<List<StudentNote>>? = null
  private var stateMutableLiveData: MutableLiveData<State>? = null
  private var compositeDisposable: CompositeDisposable

  @set:Inject
  var studentNotesDataSource: StudentNotesDataSource? = null

  constructor() {
    AppComponent.Injector.getComponent().inject(this)
    compositeDisposable = CompositeDisposable()
  }

  @VisibleForTesting
  constructor(studentNotesDataSource: StudentNotesDataSource){
    this.studentNotesDataSource = studentNotesDataSource
    compositeDisposable = CompositeDisposable()
  }

  public override fun onCleared() {
    compositeDisposable.dispose()
    compositeDisposable.clear()
    super.onCleared()
  }

  @MainThread
  fun getState(): LiveData<StudentNotesViewModel.State> {
    if (stateMutableLiveData == null) {
      stateMutableLiveData = MutableLiveData()
      stateMutableLiveData?.setValue(State.Loading)
    }
    return stateMutableLiveData as MutableLiveData<StudentNotesViewModel.State>
  }

  @MainThread
  fun getStudentNotes(userId: Long, studentId: Long): LiveData<List<StudentNote>> {
    // Only the first call starts a load. Later calls return the same LiveData even with a
    // different userId or studentId, so no reload happens.
    if (studentNotesData == null) {
      studentNotesData = MutableLiveData()
      studentNotesDataSource?.getStudentNotes(userId, studentId)?.let { loadAllStudentNotes(it) }
    }
    return studentNotesData as MutableLiveData<List<StudentNote>>
  }

  private fun loadAllStudentNotes(dataObservable: Observable<List<StudentNote>>) {
    compositeDisposable.add(
        dataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<List<StudentNote>>() {
              override fun onNext(studentNote: List<StudentNote>) {
                // postValue queues the list for the main thread, so status observers can see
                // Loaded just before the notes arrive.
                studentNotesData?.postValue(studentNote)
                stateMutableLiveData?.value = State.Loaded
              }

              override fun onError(e: Throwable) {
                Timber.e(e, "Failed to load Student Notes")
                stateMutableLiveData?.value = State.Error
              }

              override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
              }
            }))
  }

  enum class State {
    Loading, Loaded, Error
  }
}
