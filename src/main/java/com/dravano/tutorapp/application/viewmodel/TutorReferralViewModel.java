/*
 * Fetches a referral URL for a user and exposes it as LiveData, requesting it at most once per
 * view model. getReferralUrl lazily creates the holder and hands the data source's observable to
 * loadTutorReferralUrl. That method subscribes on io threads, delivers on the main thread, and
 * records the subscription in compositeDisposable for onCleared to dispose. A failed load only
 * logs, so observers never receive a value in that case.
 */
package com.dravano.tutorapp.application.viewmodel;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravano.api.promotion.model.ReferralUrl;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.repository.tutorreferral.TutorReferralDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * View model for tutor referral urls
 */
public class TutorReferralViewModel extends ViewModel {
    @Inject
    TutorReferralDataSource tutorReferralDataSource;
    /**
     * Null until getReferralUrl is first called; there is no setter.
     */
    private MutableLiveData<ReferralUrl> tutorReferralUrl;
    /**
     * Nulled in onCleared, so no load may start afterwards.
     */
    private CompositeDisposable compositeDisposable;

    public TutorReferralViewModel() {
        AppComponent.Injector.getComponent().inject(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Cancels an in-flight request so its observer no longer posts after clearing.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        compositeDisposable = null;
        super.onCleared();
    }

    @MainThread
    public LiveData<ReferralUrl> getReferralUrl(Long userId, String subject, String source, String channel, String campaign) {
        // Only the first call's userId, subject, source, channel and campaign are used; later
        // calls with other arguments get the first result.
        if (tutorReferralUrl == null) {
            tutorReferralUrl = new MutableLiveData<>();
            loadTutorReferralUrl(tutorReferralDataSource.getTutorReferralUrl(userId, subject, source, channel, campaign));
        }

        return tutorReferralUrl;
    }

    private void loadTutorReferralUrl(Observable<ReferralUrl> observable) {
        DisposableObserver<ReferralUrl> disposableObserver = new DisposableObserver<ReferralUrl>() {
            @Override
            public void onNext(ReferralUrl referralUrl) {
                tutorReferralUrl.postValue(referralUrl);
            }

            @Override
            public void onError(Throwable e) {
                // Nothing is posted here, so observers keep whatever value they had, or none.
                Timber.e(e, "Failed to get tutor referral url");
            }

            @Override
            public void onComplete() {
            }
        };
        // Work on io threads, callbacks on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
        // Kept so onCleared can cancel the request.
        compositeDisposable.add(disposableObserver);
    }
}
