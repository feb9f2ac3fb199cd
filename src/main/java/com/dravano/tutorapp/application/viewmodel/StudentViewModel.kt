/*
 * Loads a single student through the injected data source and exposes it as LiveData, along with a
 * load status. Both LiveData objects are created lazily on the main thread. The request runs on
 * the io scheduler, and its callbacks return on the main thread. The load starts only on the first
 * getStudent call. studentDataReceivedNull records whether anything was emitted, so that
 * onComplete can post null when the source finished empty.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dravano.api.tutor.model.Student
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.student.student.StudentDataSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class StudentViewModel : ViewModel {
  var studentData: MutableLiveData<Student>? = null
  private var stateMutableLiveData: MutableLiveData<State>? = null
  private var compositeDisposable: CompositeDisposable
  /**
   * Holds the last student emitted by the current load and stays null until onNext runs.
   * onComplete reads it to decide whether to post null.
   */
  var studentDataReceivedNull: Student? = null

  @set:Inject
  var studentDataSource: StudentDataSource? = null

  constructor() {
    AppComponent.Injector.getComponent().inject(this)
    compositeDisposable = CompositeDisposable()
  }

  @VisibleForTesting
  constructor(studentDataSource: StudentDataSource){
    this.studentDataSource = studentDataSource
    compositeDisposable = CompositeDisposable()
  }

  public override fun onCleared() {
    compositeDisposable.dispose()
    compositeDisposable.clear()
    super.onCleared()
  }

  @MainThread
  fun getState(): LiveData<StudentViewModel.State> {
    if (stateMutableLiveData == null) {
      stateMutableLiveData = MutableLiveData()
      stateMutableLiveData?.setValue(State.Loading)
    }
    return stateMutableLiveData as MutableLiveData<StudentViewModel.State>
  }

  @MainThread
  fun getStudent(userId: Long, studentId: Long): LiveData<Student> {
    // Later calls reuse the first LiveData and ignore new userId or studentId values.
    if (studentData == null) {
      studentData = MutableLiveData()
      studentDataSource?.getStudent(userId, studentId)?.let { loadAllStudent(it) }
    }
    return studentData as MutableLiveData<Student>
  }

  private fun loadAllStudent(dataObservable: Observable<Student>) {
    compositeDisposable.add(
        dataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Student>() {
              override fun onNext(studentDataFromApi: Student) {
                studentData?.postValue(studentDataFromApi)
                // Recording the student here stops onComplete from replacing it with a null value.
                studentDataReceivedNull = studentDataFromApi
                stateMutableLiveData?.value = State.Loaded
              }

              override fun onError(e: Throwable) {
                Timber.e(e, "Failed to load Student")
                // An error posts nothing to studentData, so data observers receive no value and
                // only the Error status signals the failure.
                stateMutableLiveData?.value = State.Error
              }

              override fun onComplete() {
                stateMutableLiveData?.value = State.Loaded
                // Completed without emitting a student: let observers know with a null value
                if(studentDataReceivedNull == null) { studentData?.postValue(null) }
              }
            }))
  }

  enum class State {
    Loading, Loaded, Error
  }
}
