/*
 * Loads a tutor's approved subjects page by page from the subjects data source, subscribing on an
 * IO thread and delivering on the main thread into LiveData the UI observes. First and next pages
 * both reach subjectsData through loadSubjects. A State LiveData records Loaded or Error when a
 * load ends. One CompositeDisposable holds every subscription, and onCleared disposes it.
 */
package com.dravano.tutorapp.application.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravano.api.tutor.model.SubjectFilter;
import com.dravano.api.tutor.model.SubjectsResponse;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.repository.subjects.SubjectsDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class SubjectsViewModel extends ViewModel {

    /**
     * Package-private so the members injector in this package can assign it.
     */
    @Inject
    SubjectsDataSource subjectsDataSource;

    private CompositeDisposable compositeDisposable;
    private MutableLiveData<SubjectsResponse> subjectsData;
    private MutableLiveData<SubjectsResponse> subjectsDataNextPage;
    private MutableLiveData<State> stateMutableLiveData;
    private MutableLiveData<Paging> pagingMutableLiveData;

    public SubjectsViewModel() {

        AppComponent.Injector.getComponent().inject(this);

        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Constructor to inject mock data source for unit testing
     * @param sds
     */
    @VisibleForTesting
    public SubjectsViewModel(SubjectsDataSource sds) {

        subjectsDataSource = sds;

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Cancelling every subscription stops callbacks from writing LiveData after clearing; once
        // the field is null, no load may start.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        compositeDisposable = null;
        super.onCleared();
    }

    /**
     * Returns a State object
     * @return State
     */
    @MainThread
    public LiveData<State> getState() {

        // Created lazily at Loading. It must exist before a load ends, because the completion and
        // error callbacks in loadSubjects write to it without a null check.
        if (stateMutableLiveData == null) {
            stateMutableLiveData = new MutableLiveData<>();
            stateMutableLiveData.setValue(State.Loading);
        }

        return stateMutableLiveData;
    }

    /**
     * Returns a Paging object
     * @return Paging
     */
    @MainThread
    public LiveData<Paging> getPaging() {

        if (pagingMutableLiveData == null) {
            pagingMutableLiveData = new MutableLiveData<>();
            pagingMutableLiveData.setValue(Paging.Done);
        }

        return pagingMutableLiveData;
    }

    /**
     * Responsible for retrieving the approved subjects data from endpoint
     * Returns an object of type SubjectsResponse
     * @return subjectsData
     */
    @MainThread
    public LiveData<SubjectsResponse> getSubjects(long tutorAccountId, int pageSize, int pageNum) {

        // A new holder is made on each call. The callbacks read this field when an item arrives,
        // so an earlier request's results land in the newest holder. The filter is always Approved
        // here.
        subjectsData = new MutableLiveData<>();

        loadSubjects(subjectsDataSource.getSubjects(tutorAccountId, pageSize, pageNum, SubjectFilter.Approved));

        return subjectsData;
    }

    @MainThread
    public void getSubjectsNextPage(long tutorAccountId,
                                    @Nullable Long exclusiveAfterRelationshipId, int pageNum, int pageSize) {

        // subjectsDataNextPage works only as a once-only guard: it is never given a value here,
        // and the page itself lands in subjectsData. Only the first call loads; a later call loads
        // again only after setSubjectsDataNextPage(null).
        if(subjectsDataNextPage == null){
            subjectsDataNextPage = new MutableLiveData<>();
            // The data source takes pageNum before pageSize, the reverse of getSubjects, so keep
            // this order when editing.
            loadSubjects(subjectsDataSource.loadNextSubjectPage(tutorAccountId, exclusiveAfterRelationshipId, pageNum, pageSize));
        }
    }

    /**
     * Method is responsible for interacting with the Repository
     * @param subjects
     */
    private void loadSubjects(Observable<SubjectsResponse> subjects) {

        DisposableObserver disposable = subjects.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SubjectsResponse>() {
                    @Override
                    public void onNext(SubjectsResponse students) {
                        // The state is not touched per item. Loaded is set only in onComplete, so
                        // a source that emits without completing leaves the state at Loading.
                        subjectsData.postValue(students);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to Load Students Subjects/Pagination");
                        stateMutableLiveData.setValue(State.Error);
                    }

                    @Override
                    public void onComplete() {
                        stateMutableLiveData.setValue(State.Loaded);
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void setSubjectsData(MutableLiveData<SubjectsResponse> subjectsData) {
        this.subjectsData = subjectsData;
    }

    public void setSubjectsDataNextPage(MutableLiveData<SubjectsResponse> subjectsDataNextPage) {
        this.subjectsDataNextPage = subjectsDataNextPage;
    }

    public enum State {
        Loading, Loaded, Error
    }

    public enum Paging {
        More, Done
    }
}
