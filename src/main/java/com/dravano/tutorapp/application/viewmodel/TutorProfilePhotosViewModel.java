/*
 * Exposes one tutor's profile pictures to the UI as LiveData, loading them from the injected data
 * source at most once per view model. The first call to getTutorProfilePictures creates the
 * LiveData holder and starts an RxJava subscription that runs on the io scheduler and delivers on
 * the main thread. Results and failures are posted into that same holder. The subscription is kept
 * in compositeDisposable, which onCleared disposes, so no loading may start after the view model
 * is cleared.
 */
package com.dravano.tutorapp.application.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravano.api.tutor.model.TutorPicture;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.repository.tutorprofilephotos.TutorProfilePhotosDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * View model for tutor profile photos.
 */
public class TutorProfilePhotosViewModel extends ViewModel {
    /**
     * Filled either by the component in the no-argument constructor or directly by the second
     * constructor.
     */
    @Inject
    TutorProfilePhotosDataSource tutorProfilePhotosDataSource;
    /**
     * Null means nothing has been requested yet; the first getTutorProfilePictures call or the
     * setter fills it.
     */
    private MutableLiveData<List<TutorPicture>> tutorPictureMutableLiveData;
    /**
     * Set to null in onCleared, so loadTutorProfilePictures must not run after clearing.
     */
    private CompositeDisposable compositeDisposable;

    public TutorProfilePhotosViewModel() {
        AppComponent.Injector.getComponent().inject(this);
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Takes the data source directly and never touches AppComponent.
     */
    @VisibleForTesting
    public TutorProfilePhotosViewModel(TutorProfilePhotosDataSource tutorProfilePhotosDataSource) {
        this.tutorProfilePhotosDataSource = tutorProfilePhotosDataSource;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Disposing cancels any load still running, so its observer stops posting into the
        // LiveData once the view model is gone.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        compositeDisposable = null;
        super.onCleared();
    }

    @MainThread
    public LiveData<List<TutorPicture>> getTutorProfilePictures(long tutorId) {
        // Only the first call loads, and later calls return the same holder whatever tutorId they
        // pass. For example, getTutorProfilePictures(5) followed by getTutorProfilePictures(9)
        // still shows tutor 5's pictures. If the setter installed a holder first, no load starts
        // at all.
        if (tutorPictureMutableLiveData == null) {
            tutorPictureMutableLiveData = new MutableLiveData<>();
            loadTutorProfilePictures(tutorProfilePhotosDataSource.getTutorProfilePictures(tutorId));
        }

        return tutorPictureMutableLiveData;
    }

    private void loadTutorProfilePictures(Observable<List<TutorPicture>> observable) {
        DisposableObserver<List<TutorPicture>> disposableObserver = new DisposableObserver<List<TutorPicture>>() {
            @Override
            public void onNext(List<TutorPicture> tutorPictures) {
                // postValue hands the list to the main thread; several quick posts may collapse
                // into the last one.
                tutorPictureMutableLiveData.postValue(tutorPictures);
            }

            @Override
            public void onError(Throwable e) {
                // A failure is logged and a null value is posted so observers are told.
                Timber.e(e, "Failed to get tutor profile pictures");
                tutorPictureMutableLiveData.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        };
        // subscribeOn moves the upstream work onto io threads, and observeOn brings the callbacks
        // back to the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
        // Tracked here so onCleared can cancel it.
        compositeDisposable.add(disposableObserver);
    }

    /**
     * A holder set before the first get is returned as is, with no load started; a holder set
     * afterwards no longer receives results from a load already running.
     */
    public void setTutorPictureMutableLiveData(MutableLiveData<List<TutorPicture>> tutorPictureMutableLiveData) {
        this.tutorPictureMutableLiveData = tutorPictureMutableLiveData;
    }
}
