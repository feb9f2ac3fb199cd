/*
 * Loads the three parts of an initial direct-contact screen for a tutor: lesson request details,
 * the opening messages and the options for declining the thread. Each getter creates its LiveData
 * on the first call and starts one load through the data source. The loads run on an IO thread and
 * report on the main thread. All three share one State LiveData, so its value reflects whichever
 * load ended last rather than all three together. One CompositeDisposable tracks every
 * subscription until onCleared.
 */
package com.dravano.tutorapp.application.viewmodel;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravano.api.messaging.model.Message;
import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.api.tutor.model.TutorInitialDirectContact;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.repository.tutorinitialdirectcontact.TutorInitialDirectContactDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class TutorInitialDirectContactViewModel extends ViewModel{

    /**
     * Package-private for the members injector; the test constructor assigns it directly instead.
     */
    @Inject
    TutorInitialDirectContactDataSource tutorInitialDirectContactDataSource;

    private CompositeDisposable compositeDisposable;
    private MutableLiveData<TutorInitialDirectContactDataSource.LessonRequestDetailsData> tutorInitialDirectContactData;
    private MutableLiveData<List<Message>> tutorInitialMessageDirectContactData;
    private MutableLiveData<List<ThreadDeclineOption>> tutorInitialThreadDeclineOptionData;
    private MutableLiveData<State> stateMutableLiveData;

    public TutorInitialDirectContactViewModel() {

        // Fills the data source from the application component before any getter can use it.
        AppComponent.Injector.getComponent().inject(this);

        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Constructor to inject mock data source for unit testing
     * @param dataSource
     */
    @VisibleForTesting
    public TutorInitialDirectContactViewModel(TutorInitialDirectContactDataSource dataSource) {

        // Skips the application component, so the given source is used as is.
        tutorInitialDirectContactDataSource = dataSource;

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Cancelling subscriptions keeps late callbacks from writing to LiveData after clearing;
        // once the field is nulled, no getter that starts a load may be called.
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
    public LiveData<TutorInitialDirectContactViewModel.State> getState() {

        // Created lazily at Loading and shared by all three loads. For example, if the details
        // load fails and the decline options then arrive, the value goes Loading, Error, Loaded.
        // Loads that end before this has run leave no state behind.
        if (stateMutableLiveData == null) {
            stateMutableLiveData = new MutableLiveData<>();
            stateMutableLiveData.setValue(State.Loading);
        }

        return stateMutableLiveData;
    }

    /**
     * Responsible for retrieving the lesson request details from endpoint
     * Returns an object of type LessonRequestDetailsData
     * @return tutorInitialDirectContactData
     */
    @MainThread
    public LiveData<TutorInitialDirectContactDataSource.LessonRequestDetailsData> getTutorInitialDirectContact(long lessonRequestId,
                                                                                                               int role, long tutorAccountId) {

        // Loads once per ViewModel. A later call with a different lessonRequestId, role or
        // tutorAccountId returns the first holder and starts nothing.
        if (tutorInitialDirectContactData == null) {
            tutorInitialDirectContactData = new MutableLiveData<>();
            loadTutorInitialDirectContact(tutorInitialDirectContactDataSource.loadLessonRequestDetailsData(lessonRequestId, role,
                    tutorAccountId));
        }

        return tutorInitialDirectContactData;
    }

    /**
     * Responsible for retrieving messages regarding the initial direct contact of the student
     * Returns a list of Message
     * @return tutorInitialMessageDirectContactData
     */
    @MainThread
    public LiveData<List<Message>> getInitialMessageTutorInitialDirectContact(TutorInitialDirectContact contact) {

        // Loads only on the first call; a different contact passed later is not loaded.
        if (tutorInitialMessageDirectContactData == null) {
            tutorInitialMessageDirectContactData = new MutableLiveData<>();
            loadTutorInitialMessageDirectContact(tutorInitialDirectContactDataSource.loadInitialMessage(contact));
        }

        return tutorInitialMessageDirectContactData;
    }

    /**
     * Responsible for retrieving Thread Decline options data from endpoint
     * Returns a list of ThreadDeclineOption
     * @return tutorInitialThreadDeclineOptionData
     */
    @MainThread
    public LiveData<List<ThreadDeclineOption>> getInitialThreadDeclineOptionData(long threadId) {

        // The same once-only rule applies: the threadId of later calls is ignored.
        if (tutorInitialThreadDeclineOptionData == null) {
            tutorInitialThreadDeclineOptionData = new MutableLiveData<>();
            loadTutorInitialThreadDeclineOption(tutorInitialDirectContactDataSource.loadInitialThreadDeclineOption(threadId));
        }

        return tutorInitialThreadDeclineOptionData;
    }

    /**
     * Method is responsible for interacting with the Repository
     * @param source
     */
    private void loadTutorInitialDirectContact(Observable<TutorInitialDirectContactDataSource.LessonRequestDetailsData> source) {

        // subscribeOn runs the source on the IO scheduler, and observeOn returns the callbacks to
        // the main thread, which the setValue calls below require.
        DisposableObserver disposable = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TutorInitialDirectContactDataSource.LessonRequestDetailsData>() {
                    @Override
                    public void onNext(TutorInitialDirectContactDataSource.LessonRequestDetailsData details) {
                        // setValue is immediate, so the data is in place before state observers
                        // see Loaded.
                        tutorInitialDirectContactData.setValue(details);
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Loaded);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to Load Tutor Initial Direct Contacts");
                        // As in onNext, a failure may arrive before anyone has called getState.
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Kept so onCleared can cancel the request if the ViewModel is cleared first.
        compositeDisposable.add(disposable);
    }

    /**
     * Method is responsible for interacting with the Repository
     * @param source
     */
    private void loadTutorInitialMessageDirectContact(Observable<List<Message>> source) {

        DisposableObserver disposable = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Message>>() {
                    @Override
                    public void onNext(List<Message> messages) {
                        // Unlike the details load, postValue defers delivery to a later
                        // main-thread pass, so state observers see Loaded before message observers
                        // get the list.
                        tutorInitialMessageDirectContactData.postValue(messages);
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Loaded);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to Load Tutor Initial Messages");
                        // A failure may arrive before anyone has called getState.
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Method is responsible for interacting with the Repository
     * @param source
     */
    private void loadTutorInitialThreadDeclineOption(Observable<List<ThreadDeclineOption>> source) {

        DisposableObserver disposable = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ThreadDeclineOption>>() {
                    @Override
                    public void onNext(List<ThreadDeclineOption> options) {
                        // postValue again, so the options reach observers after the Loaded state
                        // is published.
                        tutorInitialThreadDeclineOptionData.postValue(options);
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Loaded);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to Load Tutor Initial Thread Decline Options");
                        // A failure may arrive before anyone has called getState.
                        if(stateMutableLiveData != null){
                            stateMutableLiveData.setValue(State.Error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The callbacks set only Loaded or Error, so Loading appears only as the starting value set in
     * getState.
     */
    public enum State {
        Loading, Loaded, Error
    }
}
