/*
 * Holds the screen state for a paged list of a tutor's students: requests to the students data
 * source run on an IO thread and their results are delivered on the main thread into LiveData the
 * UI observes. First and later pages both go through loadStudents into the same studentsData
 * holder. A separate State LiveData moves from Loading to Loaded or Error. Every subscription is
 * added to one CompositeDisposable, which onCleared disposes.
 */
package com.dravano.tutorapp.application.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravano.api.tutor.model.StudentSort;
import com.dravano.api.tutor.model.StudentTypeFilter;
import com.dravano.api.tutor.model.StudentsResponse;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.repository.students.StudentsDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class StudentsViewModel extends ViewModel {

    /**
     * Package-private rather than private so the members injector in this package can assign it;
     * the test constructor sets it directly instead.
     */
    @Inject
    StudentsDataSource studentsDataSource;

    private CompositeDisposable compositeDisposable;
    private MutableLiveData<StudentsResponse> studentsData;
    private MutableLiveData<State> stateMutableLiveData;
    private MutableLiveData<Paging> pagingMutableLiveData;

    public StudentsViewModel() {

        // Fills studentsDataSource from the application component before anything else, since
        // every load method calls it.
        AppComponent.Injector.getComponent().inject(this);

        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Constructor to inject mock data source for unit testing
     * @param sds
     */
    @VisibleForTesting
    public StudentsViewModel(StudentsDataSource sds) {

        studentsDataSource = sds;

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Disposing cancels subscriptions still in flight, so no callback writes to LiveData after
        // clearing; once the field is null, no load may start.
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

        // Created lazily, starting at Loading; calling this before getStudents makes the state
        // exist when that load ends.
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
     * Responsible for retrieving the students data from endpoint
     * Returns an object of type StudentsResponse
     * @return studentsData
     */
    @MainThread
    public LiveData<StudentsResponse> getStudents(long tutorAccountId, int pageSize, int pageNum,
                                                  @Nullable StudentTypeFilter statusFilter, @Nullable StudentSort order,
                                                  @Nullable String query) {

        // Each call installs and returns a new holder. The callbacks read this field when an item
        // arrives, so results of an older request still in flight land in the newest holder, and a
        // LiveData returned earlier gets nothing more.
        studentsData = new MutableLiveData<>();

        loadStudents(studentsDataSource.getStudents(tutorAccountId, pageSize, pageNum, statusFilter, order, query));

        return studentsData;
    }

    @MainThread
    public void getStudentsNextPage(long tutorAccountId,
                                    @Nullable Long exclusiveAfterRelationshipId, int pageSize,
                                    @Nullable StudentTypeFilter statusFilter,
                                    @Nullable StudentSort order, @Nullable String query, int pageNum) {

        // Returns nothing. The next page is posted into the holder from the last getStudents or
        // setStudentsData call, so one of those must run first. Here pageNum is the last argument,
        // unlike in getStudents.
        loadStudents(studentsDataSource.loadNextStudentsPage(tutorAccountId, exclusiveAfterRelationshipId,
                pageSize, statusFilter, order, query, pageNum));
    }

    /**
     * Method is responsible for interacting with the Repository
     * @param students
     */
    private void loadStudents(Observable<StudentsResponse> students) {

        // subscribeOn moves the data source work to the IO scheduler, and observeOn brings every
        // callback back to the main thread, which the setValue calls on the state require. The
        // disposable is kept so onCleared can cancel it.
        DisposableObserver disposable = students.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<StudentsResponse>() {
                    @Override
                    public void onNext(StudentsResponse students) {
                        // postValue queues the page for a later main-thread pass, so state
                        // observers notified by the setValue below see Loaded before data
                        // observers receive the page.
                        studentsData.postValue(students);
                        // The state is only updated once getState has created it.
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Loaded);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to Load Students/Pagination");
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Error);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Setting Loaded again here also covers a source that completes without
                        // emitting any item.
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Loaded);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Replaces the holder that load callbacks post into, so getStudentsNextPage can deliver
     * without a prior getStudents call.
     */
    public void setStudentsData(MutableLiveData<StudentsResponse> studentsData) {
        this.studentsData = studentsData;
    }

    public enum State {
        Loading, Loaded, Error
    }

    public enum Paging {
        More, Done
    }
}
