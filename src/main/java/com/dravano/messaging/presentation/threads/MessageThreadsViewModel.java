/*
 * Base ViewModel for a thread list, fixed at construction to one archived/invited combination. It
 * keeps the thread data in a ThreadsLiveData built for that combination. It drives a State
 * LiveData around two blocking Messaging calls, refreshThreads and loadNextThreadsPage, each run
 * on the IO scheduler and reported on the main thread. The pageLoading flag links them: while a
 * page load runs, changes to the thread data do not flip State back to Loaded. Loads are tracked
 * in a CompositeDisposable that onCleared disposes, after it detaches the forever observer and
 * destroys the ThreadsLiveData.
 */
package com.dravano.messaging.presentation.threads;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingComponent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class MessageThreadsViewModel extends ViewModel {

    /**
     * Package-private so MessageThreadsViewModel_MembersInjector can assign it. The loaders below
     * call it from an IO thread.
     */
    @Inject
    Messaging messaging;
    public enum State {
        Loading,
        LoadingArchive,
        Loaded,
        LoadedArchive,
        InitialLoadingArchived,
        InitialLoadingThreads,
        Error
    }

    public enum Paging {
        More,
        Done
    }

    /**
     * archived and invited are fixed per instance and passed to every Messaging call and to the
     * ThreadsLiveData.
     */
    private final boolean archived;
    private final boolean invited;

    private MutableLiveData<State> stateLiveData;
    private MutableLiveData<Paging> pagingLiveData;

    private CompositeDisposable compositeDisposable;

    private ThreadsLiveData threadsLiveData;

    /**
     * pageLoading is true from the start of loadMoreThreads until its result or error arrives. It
     * is read and written only on the main thread.
     */
    private boolean pageLoading;

    /**
     * Any change to the threads data sets Loaded, even while a refresh request is still running;
     * while a page request is running the state is left as it is.
     */
    private final Observer<ThreadsLiveData.Data> threadsObserver = new Observer<ThreadsLiveData.Data>() {
        @Override
        public void onChanged(@Nullable ThreadsLiveData.Data threadData) {
            if (!pageLoading) {
                stateLiveData.setValue(State.Loaded);
            }
        }
    };

    protected MessageThreadsViewModel(boolean archived, boolean invited) {
        super();
        MessagingComponent.Injector.getComponent().inject(this);
        this.archived = archived;
        this.invited = invited;

        stateLiveData = new MutableLiveData<>();

        pagingLiveData = new MutableLiveData<>();

        compositeDisposable = new CompositeDisposable();

        // setValue here requires the constructor to run on the main thread. Starting in Loading
        // means loadMoreThreads refuses to page until a refresh result or a thread data change
        // sets Loaded.
        stateLiveData.setValue(State.Loading);

        pagingLiveData.setValue(Paging.Done);

        threadsLiveData = new ThreadsLiveData(archived, invited);

        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        threadsLiveData.observeForever(threadsObserver);
    }

    @MainThread
    public LiveData<State> getState() {
        return stateLiveData;
    }

    @MainThread
    public LiveData<Paging> getPaging() {
        return pagingLiveData;
    }

    @MainThread
    public LiveData<ThreadsLiveData.Data> getThreads() {
        return threadsLiveData;
    }

    @MainThread
    public void loadMoreThreads(@Nullable final String search, final boolean searchTriggered) {
        // Paging is allowed only from Loaded, so a call during a load or after an Error is
        // skipped. After an error, a refresh or a thread data change must set Loaded before paging
        // can resume.
        final State stateSnapshot = stateLiveData.getValue();

        if (!State.Loaded.equals(stateSnapshot)) {
            Timber.d("loadMoreThreads skipping, we are not in a state to page more");
        } else {
            Timber.d("loadMoreThreads will load more threads");

            stateLiveData.setValue(State.Loading);
            // pageLoading is set together with Loading so threadsObserver leaves State alone while
            // the page's threads arrive in the thread data.
            pageLoading = true;

            final Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                    final boolean loadResult = messaging.loadNextThreadsPage(invited, archived, search, searchTriggered);
                    Timber.d("loadMoreThreads load result: %s", loadResult);
                    // If the observer was disposed during the blocking call, nothing is emitted,
                    // so no callback runs after onCleared.
                    if (e.isDisposed()) {
                        Timber.d("loadMoreThreads observer is disposed, terminating");
                    } else {
                        if (loadResult){
                            e.onNext(true);
                        } else {
                            // A false result becomes an error. The emitter ignores the onComplete
                            // that follows an error.
                            e.onError(new Exception("Threads Paging Failed"));
                        }
                        e.onComplete();

                    }
                }
            });
            final DisposableObserver<Boolean> observer =
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Boolean>() {
                                @Override
                                public void onNext(final Boolean aBoolean) {
                                    Timber.d("loadMoreThreads onNext");
                                    // Both onNext and onError clear pageLoading before setting
                                    // State. onComplete runs after onNext and changes nothing.
                                    pageLoading = false;
                                    stateLiveData.setValue(State.Loaded);
                                }

                                @Override
                                public void onError(final Throwable e) {
                                    Timber.e(e,"loadMoreThreads onError");
                                    pageLoading = false;
                                    stateLiveData.setValue(State.Error);
                                }

                                @Override
                                public void onComplete() {
                                    Timber.d("loadMoreThreads onComplete");

                                }
                            });

            compositeDisposable.add(observer);
        }
    }

    @MainThread
    public void refresh(final boolean initialLoadingArchive, boolean silent, @Nullable final String search) {
        // Worked cases: silent with no search leaves State as it is, silent with search text still
        // shows Loading, and not silent always shows Loading.
        if (!silent) {
            stateLiveData.setValue(State.Loading);
        }
        if (!TextUtils.isEmpty(search)) {
            stateLiveData.setValue(State.Loading);
        }
        final Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                // refresh ignores pageLoading and the current State, so it can run alongside a
                // page load. Its onNext sets Loaded even while a page load is still running.
                final boolean loadResult = messaging.refreshThreads(invited, archived, initialLoadingArchive, search);
                Timber.d("threads refresh load result: %s", loadResult);
                if (e.isDisposed()) {
                    Timber.d("threads refresh observer is disposed, terminating");
                } else {
                    if (loadResult){
                        e.onNext(true);
                    } else {
                        e.onError(new Exception("Threads Refresh Failed"));
                    }
                    e.onComplete();

                }
            }
        });
        final DisposableObserver<Boolean> observer =
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(final Boolean aBoolean) {
                                Timber.d("threads refresh onNext");
                                stateLiveData.setValue(State.Loaded);
                            }

                            @Override
                            public void onError(final Throwable e) {
                                Timber.e(e,"threads refresh onError");
                                stateLiveData.setValue(State.Error);

                            }

                            @Override
                            public void onComplete() {
                                Timber.d("threads refresh onComplete");

                            }
                        });

        compositeDisposable.add(observer);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // The observer is removed before destroy, and loads are disposed last so pending results
        // are dropped rather than delivered.
        threadsLiveData.removeObserver(threadsObserver);
        threadsLiveData.destroy();

        compositeDisposable.dispose();
    }
}
