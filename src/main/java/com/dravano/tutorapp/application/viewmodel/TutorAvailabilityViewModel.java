/*
 * Fetches a tutor's availability once per ViewModel and exposes it as LiveData. The first
 * getTutorAvailability call creates the holder and subscribes to the data source, and later calls
 * return that same holder. Both results and failures reach observers through the holder, failures
 * as a null value. onCleared cancels any subscription still running.
 */
package com.dravano.tutorapp.application.viewmodel;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravano.api.tutor.model.TutorAvailability;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.repository.tutoravailability.TutorAvailabilityDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class TutorAvailabilityViewModel extends ViewModel {

    /**
     * Package-private so the members injector can assign it; the only constructor fills it from
     * the application component.
     */
    @Inject
    TutorAvailabilityDataSource tutorAvailabilityDataSource;

    private CompositeDisposable compositeDisposable;
    private MutableLiveData<TutorAvailability> tutorAvailabilityMutableLiveData;

    public TutorAvailabilityViewModel() {
        AppComponent.Injector.getComponent().inject(this);

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Disposing stops the callbacks from posting into the holder after clearing.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        compositeDisposable = null;

        super.onCleared();
    }

    @MainThread
    public MutableLiveData<TutorAvailability> getTutorAvailability(long tutorAccountId) {
        // Only the first call loads. The tutorAccountId of later calls is ignored unless
        // setTutorAvailabilityMutableLiveData(null) resets the holder. The returned
        // MutableLiveData also lets callers write to it.
        if(tutorAvailabilityMutableLiveData == null) {
            tutorAvailabilityMutableLiveData = new MutableLiveData<>();
            loadTutorAvailability(tutorAvailabilityDataSource.getTutorAvailability(tutorAccountId));
        }
        return tutorAvailabilityMutableLiveData;
    }

    // Subscribes on an IO thread and delivers the result on the main thread
    private void loadTutorAvailability(Observable<TutorAvailability> tutorAvailabilityObservable) {
        DisposableObserver disposable = tutorAvailabilityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TutorAvailability>() {
                    @Override
                    public void onNext(TutorAvailability tutorAvailability) {
                        // There is no state holder here, and RxJava does not allow null items, so
                        // a non-null value tells observers the load worked.
                        tutorAvailabilityMutableLiveData.postValue(tutorAvailability);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is logged and a null value is posted so observers are told.
                        Timber.e(e, "Failed to get tutor availability");
                        tutorAvailabilityMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(disposable);
    }

    public void setTutorAvailabilityMutableLiveData(MutableLiveData<TutorAvailability> tutorAvailabilityMutableLiveData) {
        this.tutorAvailabilityMutableLiveData = tutorAvailabilityMutableLiveData;
    }
}
