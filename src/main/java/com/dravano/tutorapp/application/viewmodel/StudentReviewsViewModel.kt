/*
 * Loads pages of a user's student reviews from the injected data source and exposes them as
 * LiveData, along with a load status and a paging flag. getStudentReviews starts a fresh
 * first-page load. getStudentReviewsNextPage posts into the current response LiveData, so it
 * depends on getStudentReviews having run first. Every load goes through loadAllStudentReviews,
 * which marks the status Loading, subscribes on the io scheduler and reports back on the main
 * thread.
 */
package com.dravano.tutorapp.application.viewmodel

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dravano.api.tutor.model.StudentReviewResponse
import com.dravano.tutorapp.application.AppComponent
import com.dravano.tutorapp.application.repository.studentreviews.StudentReviewsDataSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class StudentReviewsViewModel : ViewModel {
  var studentReviewsData: MutableLiveData<StudentReviewResponse>? = null
  private var stateMutableLiveData: MutableLiveData<State>? = null
  private var pagingMutableLiveData: MutableLiveData<Paging>? = null
  private var compositeDisposable: CompositeDisposable

  @set:Inject
  var studentReviewDataSource: StudentReviewsDataSource? = null

  constructor() {
    AppComponent.Injector.getComponent().inject(this)
    compositeDisposable = CompositeDisposable()
  }

  @VisibleForTesting
  constructor(studentReviewDataSource: StudentReviewsDataSource){
    this.studentReviewDataSource = studentReviewDataSource
    compositeDisposable = CompositeDisposable()
  }

  /**
   * Disposing the composite cancels any page load still running, so no callback touches the
   * LiveData after the ViewModel is cleared.
   */
  public override fun onCleared() {
    compositeDisposable.dispose()
    compositeDisposable.clear()
    super.onCleared()
  }

  @MainThread
  fun getState(): LiveData<State> {
    if (stateMutableLiveData == null) {
      stateMutableLiveData = MutableLiveData()
      stateMutableLiveData?.setValue(State.Loading)
    }
    return stateMutableLiveData as MutableLiveData<State>
  }

  @MainThread
  fun getPaging(): LiveData<Paging> {
    // Created lazily and starts as Done.
    if (pagingMutableLiveData == null) {
      pagingMutableLiveData = MutableLiveData()
      pagingMutableLiveData?.setValue(Paging.Done)
    }
    return pagingMutableLiveData as MutableLiveData<Paging>
  }

  @MainThread fun getStudentReviews(userId: Long, currentPageNumber: Int, pageSize: Int): LiveData<StudentReviewResponse> {
      // Unlike the other getters, this replaces the LiveData on every call, so each call needs a
      // fresh observer. Observers of an earlier instance receive no later pages.
      studentReviewsData = MutableLiveData()
      loadAllStudentReviews(studentReviewDataSource?.getStudentReviews(userId, currentPageNumber, pageSize))
    return studentReviewsData as MutableLiveData<StudentReviewResponse>
  }

  @MainThread
  fun getStudentReviewsNextPage(userId: Long, totalCount: Long, pageSize: Int, currentAdapterCount: Int) {
    // The result is posted into whatever studentReviewsData currently holds. If getStudentReviews
    // was never called, that is null and the page is dropped.
    loadAllStudentReviews(studentReviewDataSource?.loadNextStudentReviews(userId, totalCount, pageSize, currentAdapterCount))
  }

  private fun loadAllStudentReviews(dataObservable: Observable<StudentReviewResponse>?) {
    // Set before subscribing so the status reads Loading for every page load. If the data source
    // is absent, the observable is null, no subscription is made and the status stays Loading.
    stateMutableLiveData?.value = State.Loading
    dataObservable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribeWith(object : DisposableObserver<StudentReviewResponse>() {
          override fun onNext(studentReviewResponse: StudentReviewResponse) {
            studentReviewsData?.postValue(studentReviewResponse)
            stateMutableLiveData?.value = State.Loaded
          }

          override fun onError(e: Throwable) {
            Timber.e(e, "Failed to Load Students Reviews/Pagination")
            stateMutableLiveData?.value = State.Error
          }

          override fun onComplete() {
            stateMutableLiveData?.value = State.Loaded
          }
        })?.let { compositeDisposable.add(it) }
  }

  enum class State {
    Loading, Loaded, Error
  }

  enum class Paging {
    More, Done
  }
}
