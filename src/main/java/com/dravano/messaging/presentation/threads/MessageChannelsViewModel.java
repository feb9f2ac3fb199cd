/*
 * Loads the user's chat channels, pages them in slices of PAGE_SIZE, fetches each slice's extra
 * details and exposes the accumulated details, a loading State and a Paging flag as LiveData.
 * getAllChannels starts the chain: its observer stores the full channel list in twilioChannelData,
 * resets the page and calls getAllChannelData. That method cuts the next slice and hands it to
 * loadChannels, which appends the results. Callers page further by calling getAllChannelData again
 * until Paging turns Done. Search and refresh replace twilioChannelDataCompleted with a new
 * LiveData, so callers must observe the instance those methods return. All loads share one
 * CompositeDisposable, which is cleared to drop pending work and disposed in onCleared.
 */
package com.dravano.messaging.presentation.threads;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.twilio.chat.Channel;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.model.TwilioChannelsData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MessageChannelsViewModel extends ViewModel {

    /**
     * Both injected fields are package-private so MessageChannelsViewModel_MembersInjector can
     * assign them. channelsData must be set before any loading getter runs, or those calls throw a
     * NullPointerException.
     */
    @Inject
    Messaging messaging;
    @Inject
    TwilioChannelsData channelsData;

    /**
     * In this class State is only ever set to Loading, Loaded or Error.
     */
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
     * pageNumber is the index of the next slice getAllChannelData will cut. It advances only while
     * channels remain after the slice.
     */
    int PAGE_SIZE = 15;
    int pageNumber;


    /**
     * twilioChannelData holds the full channel list from the last getAllChannels load.
     * twilioChannelDataCompleted holds the detail entries of every page loaded so far.
     */
    private MutableLiveData<List<Channel>> twilioChannelData = new MutableLiveData<>();
    private MutableLiveData<List<TwilioChannelsData.TwilioConversationThreadData>> twilioChannelDataCompleted = new MutableLiveData<>();

    private MutableLiveData<State> stateLiveData;
    private MutableLiveData<Paging> pagingLiveData;

    private CompositeDisposable compositeDisposable;


    public MessageChannelsViewModel() {
        super();
        // The LiveData objects created below start with no value, so State and Paging observers
        // see nothing until the first load posts one.
        MessagingComponent.Injector.getComponent().inject(this);

        stateLiveData = new MutableLiveData<>();

        pagingLiveData = new MutableLiveData<>();

        compositeDisposable = new CompositeDisposable();
    }

    @MainThread
    public LiveData<State> getState() {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
        }
        return stateLiveData;
    }

    @MainThread
    public LiveData<Paging> getPaging() {
        if (pagingLiveData == null) {
            pagingLiveData = new MutableLiveData<>();
        }
        return pagingLiveData;
    }

    @MainThread
    public LiveData<List<Channel>> getAllChannels() {
        // Each call subscribes a new channel load, and its result restarts paging from page 0, so
        // calling this again reloads everything.
        loadOnlyChannels(channelsData.getChannels());

        return twilioChannelData;
    }

    @MainThread
    public LiveData<List<TwilioChannelsData.TwilioConversationThreadData>> getTwilioChannelLiveData() {

        // Returns the instance that is current at the time of the call. A later search or refresh
        // replaces it, and the returned instance then stops receiving updates.
        return twilioChannelDataCompleted;
    }

    @MainThread
    public LiveData<List<TwilioChannelsData.TwilioConversationThreadData>> getAllChannelData() {

        // Worked example with 40 channels and PAGE_SIZE 15. The first call slices 0..15 and moves
        // pageNumber to 1. The second slices 15..30 and moves it to 2. The third slices 30..40,
        // leaves pageNumber at 2 and sets Paging.Done because 40 is not below the size.
        List<Channel> paginationChannelList = new ArrayList<>(15);
        int startingPosition = pageNumber * PAGE_SIZE;
        // With no channel list yet the end is 0 and the block below is skipped, so nothing loads
        // and the current details LiveData is returned unchanged.
        int endingPosition = twilioChannelData.getValue() == null ? 0
                : Math.min(startingPosition + PAGE_SIZE, twilioChannelData.getValue().size());

        if (twilioChannelData.getValue() != null) {

            if (endingPosition < twilioChannelData.getValue().size()) {
                pageNumber++;
            }
            paginationChannelList.addAll(twilioChannelData.getValue().subList(startingPosition,endingPosition));
            loadChannels(channelsData.getChannelsOtherData(paginationChannelList));
            // An empty channel list gives the slice 0..0, which loads no channels and sets Done at
            // once.
            if (endingPosition >= twilioChannelData.getValue().size()) {
                pagingLiveData.setValue(Paging.Done);
            }
        }
        return twilioChannelDataCompleted;
    }

    @MainThread
    public LiveData<List<TwilioChannelsData.TwilioConversationThreadData>> getAllSearchedChannelData(String text, int pageNumber, int pageSize, List<Channel> channels, Context context) {
        // Unlike dispose(), clear() leaves the container usable for the search load added next.
        // The details LiveData is replaced so search results do not mix with paged results.
        compositeDisposable.clear();
        twilioChannelDataCompleted = new MutableLiveData<>();
        loadSearchedChannels(channelsData.getSearchedChannelsData(text,pageNumber,pageSize,channels,context));

        return twilioChannelDataCompleted;
    }

    @MainThread
    public LiveData<List<TwilioChannelsData.TwilioConversationThreadData>> refreshChannels(List<Channel> channels) {
        // Cancels pending loads and loads the given channels into a fresh LiveData.
        compositeDisposable.clear();
        twilioChannelDataCompleted = new MutableLiveData<>();
        loadChannels(channelsData.getChannelsOtherData(channels));

        return twilioChannelDataCompleted;
    }

    private void loadChannels(Observable<List<TwilioChannelsData.TwilioConversationThreadData>> observable) {
        // Earlier page loads stay live, so each requested page is appended when it arrives.
        // postValue queues the change to the main thread instead of applying it immediately.
        stateLiveData.postValue(State.Loading);

        // The work is subscribed on the IO scheduler and delivered on the main thread, so the
        // callbacks may use setValue and read the current value alongside other main-thread
        // callers.
        final DisposableObserver<List<TwilioChannelsData.TwilioConversationThreadData>> observer =
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<TwilioChannelsData.TwilioConversationThreadData>>() {
                            @Override
                            public void onNext(final List<TwilioChannelsData.TwilioConversationThreadData> data) {
                                // The new list copies the current value and then appends data, so
                                // each page is added after the earlier ones and observers receive
                                // a new list object.
                                List<TwilioChannelsData.TwilioConversationThreadData> twilioList =
                                        new ArrayList<>();
                                if (twilioChannelDataCompleted.getValue() != null) {
                                    twilioList.addAll(twilioChannelDataCompleted.getValue());
                                }
                                twilioList.addAll(data);
                                twilioChannelDataCompleted.setValue(twilioList);
                                Timber.d("Twilio load channels onNext");
                                if(stateLiveData != null) {
                                    stateLiveData.setValue(State.Loaded);
                                }
                            }

                            @Override
                            public void onError(final Throwable e) {
                                Timber.e(e,"Twilio load channels onError");
                                // An error leaves the details already loaded in place, and only
                                // State changes.
                                stateLiveData.setValue(State.Error);

                            }

                            @Override
                            public void onComplete() {
                                Timber.d("Twilio load channels onComplete");
                                if(stateLiveData != null) {
                                    stateLiveData.setValue(State.Loaded);
                                }

                            }
                        });

        compositeDisposable.add(observer);
    }

    /**
     * Fetches the full channel list without details. Its onNext drives the first page through
     * getAllChannelData.
     */
    private void loadOnlyChannels(Observable<List<Channel>> observable) {
        stateLiveData.postValue(State.Loading);

        final DisposableObserver<List<Channel>> observer =
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<Channel>>() {
                            @Override
                            public void onNext(final List<Channel> data) {
                                // Order matters: store the list, reset pageNumber and empty the
                                // accumulated details before calling getAllChannelData, so the
                                // first page is 0..PAGE_SIZE and starts from an empty list.
                                // clear() disposes tracked loads so no earlier page is appended.
                                compositeDisposable.clear();
                                twilioChannelData.setValue(data);
                                // Paging.More is set only for a non-empty list. getAllChannelData
                                // below may switch it straight to Done when all channels fit in
                                // the first page, for example 10 channels with PAGE_SIZE 15.
                                if(data.size() > 0){
                                    pagingLiveData.setValue(Paging.More);
                                }
                                pageNumber = 0;
                                List<TwilioChannelsData.TwilioConversationThreadData> twilioList =
                                        new ArrayList<>();
                                twilioChannelDataCompleted.setValue(twilioList);
                                // This observer is itself tracked, so the clear above disposes it
                                // too and later lists from the same observable are not handled.
                                // getAllChannelData then adds its detail load to the cleared
                                // container.
                                getAllChannelData();
                                Timber.d("Twilio load channels onNext");
                                if(stateLiveData != null) {
                                    stateLiveData.setValue(State.Loaded);
                                }
                            }

                            @Override
                            public void onError(final Throwable e) {
                                Timber.e(e,"Twilio load channels onError");
                                stateLiveData.setValue(State.Error);

                            }

                            @Override
                            public void onComplete() {
                                Timber.d("Twilio load channels onComplete");
                                if(stateLiveData != null) {
                                    stateLiveData.setValue(State.Loaded);
                                }

                            }
                        });

        compositeDisposable.add(observer);
    }

    /**
     * Handles one search result set. The details LiveData was replaced just before this runs, so
     * the results never append to earlier pages.
     */
    private void loadSearchedChannels(Observable<List<TwilioChannelsData.TwilioConversationThreadData>> observable) {
        stateLiveData.postValue(State.Loading);

        final DisposableObserver<List<TwilioChannelsData.TwilioConversationThreadData>> observer =
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<TwilioChannelsData.TwilioConversationThreadData>>() {
                            @Override
                            public void onNext(final List<TwilioChannelsData.TwilioConversationThreadData> data) {
                                List<TwilioChannelsData.TwilioConversationThreadData> twilioList =
                                        new ArrayList<>();
                                if (twilioChannelDataCompleted.getValue() != null) {
                                    List<TwilioChannelsData.TwilioConversationThreadData> twilioNewList =
                                            new ArrayList<>();
                                    twilioChannelDataCompleted.setValue(twilioNewList);
                                }
                                twilioList.addAll(data);
                                twilioChannelDataCompleted.setValue(twilioList);
                                Timber.d("Twilio load searched channels onNext");
                                if(stateLiveData != null) {
                                    stateLiveData.setValue(State.Loaded);
                                }
                                // Worked example with PAGE_SIZE 15: 16 results set More, and 15 or
                                // fewer set Done.
                                if(data.size() > PAGE_SIZE){
                                    pagingLiveData.setValue(Paging.More);
                                }else{
                                    pagingLiveData.setValue(Paging.Done);
                                }
                            }

                            @Override
                            public void onError(final Throwable e) {
                                Timber.e(e,"Twilio load searched channels onError");
                                stateLiveData.setValue(State.Error);

                            }

                            @Override
                            public void onComplete() {
                                Timber.d("Twilio load channels onComplete");
                                if(stateLiveData != null) {
                                    stateLiveData.setValue(State.Loaded);
                                }

                            }
                        });

        compositeDisposable.add(observer);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // dispose() stops every tracked load and makes the container dispose anything added later,
        // so tracked loads no longer deliver results to this ViewModel.
        compositeDisposable.dispose();
    }

}
