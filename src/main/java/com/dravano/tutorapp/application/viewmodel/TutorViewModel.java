/*
 * Loads one Tutor through the injected data source and exposes it as LiveData, requesting it only
 * once per view model. getTutor creates the holder on its first call and starts an RxJava
 * subscription on io threads, with delivery on the main thread. A success posts the tutor and a
 * failure posts null. onCleared disposes the tracked subscription.
 */
package com.dravano.tutorapp.application.viewmodel;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.repository.tutor.TutorDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * View model for tutor API.
 */
public class TutorViewModel extends ViewModel {
    /**
     * Set by component injection in the constructor.
     */
    @Inject
    TutorDataSource tutorDataSource;
    /**
     * Null until the first getTutor call or the setter; a non-null value blocks any further load.
     */
    private MutableLiveData<Tutor> tutorMutableLiveData;
    private CompositeDisposable compositeDisposable;

    public TutorViewModel() {
        AppComponent.Injector.getComponent().inject(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        compositeDisposable.dispose();
        compositeDisposable.clear();
        // After this no load may be started, since loadTutor adds to this field.
        compositeDisposable = null;
        super.onCleared();
    }

    @MainThread
    public LiveData<Tutor> getTutor(Long tutorId) {
        // Later calls ignore their tutorId; getTutor(1L) and then getTutor(2L) both return tutor
        // 1's holder.
        if (tutorMutableLiveData == null) {
            tutorMutableLiveData = new MutableLiveData<>();
            // The tutorId is passed through unchanged, so a null Long goes to the data source as
            // null.
            loadTutor(tutorDataSource.getTutor(tutorId));
        }
        return tutorMutableLiveData;
    }

    private void loadTutor(Observable<Tutor> observable) {
        DisposableObserver<Tutor> disposableObserver = new DisposableObserver<Tutor>() {
            @Override
            public void onNext(Tutor tutor) {
                // postValue delivers the tutor on the main thread; rapid successive posts may
                // collapse to the last one.
                tutorMutableLiveData.postValue(tutor);
            }

            @Override
            public void onError(Throwable e) {
                // A failure is logged and a null value is posted so observers are told.
                Timber.e(e, "Failed to get Tutor object!");
                tutorMutableLiveData.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        };

        // Upstream on io threads, callbacks on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);

        // Registered so onCleared can dispose it.
        compositeDisposable.add(disposableObserver);
    }

    /**
     * If called before getTutor, that holder is returned and no load is started.
     */
    public void setTutorMutableLiveData(MutableLiveData<Tutor> tutorMutableLiveData) {
        this.tutorMutableLiveData = tutorMutableLiveData;
    }
}
