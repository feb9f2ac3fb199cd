/*
 * Publishes thread lists, read from the local database, as LiveData: each emitted list has each
 * thread's most recent message attached and is paired with a total count. The constructor injects
 * the database and messaging fields and then starts exactly one database pipeline, chosen by the
 * archived flag. That pipeline runs its queries on an IO thread and calls setValue on the main
 * thread. On the non-archived path with invited set, a server fetch of threads also starts. All
 * subscriptions share one CompositeDisposable, and the shown code releases them only when
 * destroy() is called.
 */
package com.dravano.messaging.presentation.threads;

import androidx.lifecycle.LiveData;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.db.Database;
import com.dravano.messaging.db.MessageDao;
import com.dravano.messaging.db.MessageFileDao;
import com.dravano.messaging.db.ThreadDao;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationMessageFile;
import com.dravano.messaging.model.ConversationThreadPage;
import com.dravano.messaging.model.ConversationThreadsTotal;
import com.dravano.messaging.model.ThreadBig;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

import timber.log.Timber;

public class ThreadsLiveData extends LiveData<ThreadsLiveData.Data> {

    /**
     * Holds the database subscription and, when present, the jobs observer, so one destroy() call
     * stops both.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * Set by the component in the constructor, and it must be set before either init method runs,
     * since both dereference it at once.
     */
    @Inject Database database;

    /**
     * Read only by loadJobs, so it is used only when invited is true and archived is false.
     */
    @Inject
    @Deprecated Messaging messaging;

    // Query Options
    private final boolean archived;
    /**
     * The archived path reads only archived and ignores invited, while the other path passes both
     * flags to its thread query and its total query.
     */
    private final boolean invited;

    public ThreadsLiveData(boolean archived, boolean invited) {
        this.archived = archived;
        this.invited = invited;

        // Created before the init methods run because both add their subscribers to it.
        compositeDisposable = new CompositeDisposable();

        // Injection must come before initRx or initRxArchived, or database would still be null
        // when they call threadDao().
        MessagingComponent.Injector.getComponent().inject(this);

        // When archived is true, invited is never read and loadJobs never runs.
        if (archived) {
            initRxArchived();
        }
        else {
            initRx();
        }
    }

    /**
     * Only called when archived is true, so the flag passed to the archived query and to
     * getArchiveTotal is always true here.
     */
    private void initRxArchived() {

        // Because of subscribeOn(io), the DAO query and the per-thread lookups in the flatMaps
        // below run off the main thread.
        DisposableSubscriber<Data> threadPageDisposableSubscriber = database.threadDao()
                .getArchivedThreadsOrderedByMostRecentRx(archived)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<ThreadBig>, Publisher<List<ThreadBig>>>() {
                    @Override
                    public Publisher<List<ThreadBig>> apply(List<ThreadBig> threadBigs) throws Exception {

                        // Costs two synchronous queries per thread on each emission, one for the
                        // latest message and one for a file, so 20 threads cost 40 extra queries.
                        MessageDao messageDao = database.messageDao();
                        MessageFileDao messageFileDao = database.messageFileDao();

                        for (ThreadBig threadBig : threadBigs) {
                            long threadId = threadBig.getThread().getId();
                            ConversationMessage mostRecentMessage = messageDao.getMostRecent(threadId);
                            ConversationMessageFile messageFile =
                                    messageFileDao.getMessageFileByUsingThreadId(threadId);

                            // A file is attached only to an existing message and only when it has
                            // a name, so a file row with a null name is dropped.
                            if(mostRecentMessage != null && messageFile != null && messageFile.getName() != null){
                                mostRecentMessage.setConversationMessageFile(messageFile);
                            }

                            // When a thread has no message, setMostRecentMessage is not called, so
                            // the ThreadBig keeps whatever value it already had.
                            if (mostRecentMessage != null) {
                                threadBig.setMostRecentMessage(mostRecentMessage);
                            }
                        }

                        // Wraps the same list, now mutated in place, so this flatMap acts like a
                        // map over one item.
                        return Flowable.just(threadBigs);
                    }
                })
                .flatMap(new Function<List<ThreadBig>, Publisher<Data>>() {
                    @Override
                    public Publisher<Data> apply(final List<ThreadBig> threadBigs) throws Exception {
                        ConversationThreadsTotal total = database.threadTotalsDao()
                                .getArchiveTotal(archived);

                        // -1 marks "no totals row", which keeps it apart from a real count of 0.
                        long totalCount = -1;

                        if (total != null) {
                            totalCount = total.getTotalThreadsCount();
                        }

                        return Flowable.just(new Data(threadBigs, totalCount));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<Data>() {
                    @Override
                    public void onNext(Data data) {
                        Timber.d("Threads LiveData stream onNext");
                        // setValue must run on the main thread, and observeOn(mainThread) above
                        // ensures that.
                        setValue(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error is only logged; the stream ends and the LiveData keeps its
                        // last value.
                        Timber.e(t, "ThreadsLiveData stream failed");
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("Threads LiveData stream completed");
                    }
                });

        compositeDisposable.add(threadPageDisposableSubscriber);

    }

    /**
     * Must be called by the owner, since nothing else in the shown code disposes the
     * subscriptions; a disposed CompositeDisposable disposes anything added to it later, so this
     * instance cannot be restarted.
     */
    public void destroy() {
        compositeDisposable.dispose();
    }

    /**
     * Same pipeline as initRxArchived, but the thread query and getTotal take both flags, and
     * archived is always false here.
     */
    private void initRx() {

        ThreadDao threadDao = database.threadDao();

        // Starts the server request before subscribing to the database stream, so the two run
        // concurrently.
        if (invited) {
            loadJobs();
        }

        DisposableSubscriber<Data> threadPageDisposableSubscriber = threadDao
                .getThreadsOrderedByMostRecentRx(invited, archived)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<ThreadBig>, Publisher<List<ThreadBig>>>() {
                    @Override
                    public Publisher<List<ThreadBig>> apply(List<ThreadBig> threadBigs) throws Exception {

                        MessageDao messageDao = database.messageDao();
                        MessageFileDao messageFileDao = database.messageFileDao();

                        Timber.d("Size of Thread Big first: "+threadBigs.size());

                        for (ThreadBig threadBig : threadBigs) {
                            long threadId = threadBig.getThread().getId();
                            ConversationMessage mostRecentMessage = messageDao.getMostRecent(threadId);
                            ConversationMessageFile messageFile =
                                    messageFileDao.getMessageFileByUsingThreadId(threadId);

                            if(mostRecentMessage != null && messageFile != null && messageFile.getName() != null){
                                mostRecentMessage.setConversationMessageFile(messageFile);
                            }

                            if (mostRecentMessage != null) {
                                threadBig.setMostRecentMessage(mostRecentMessage);
                            }

                        }

                        return Flowable.just(threadBigs);
                    }
                })
                .flatMap(new Function<List<ThreadBig>, Publisher<Data>>() {
                    @Override
                    public Publisher<Data> apply(final List<ThreadBig> threadBigs) throws Exception {

                        Timber.d("Size of Thread Big: "+threadBigs.size());

                        ConversationThreadsTotal total = database.threadTotalsDao()
                                .getTotal(archived, invited);

                        // Same -1 sentinel as the archived path when getTotal returns null.
                        long totalCount = -1;

                        if (total != null) {
                            totalCount = total.getTotalThreadsCount();
                        }

                        return Flowable.just(new Data(threadBigs, totalCount));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<Data>() {
                    @Override
                    public void onNext(Data data) {
                        Timber.d("Threads LiveData stream onNext");
                        setValue(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.e(t, "ThreadsLiveData stream failed");
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("Threads LiveData stream completed");
                    }
                });

        compositeDisposable.add(threadPageDisposableSubscriber);

    }

    /**
     * Requests the invited threads (jobs) from the server in the background.
     */
    private void loadJobs() {
        // getThreads runs on an IO thread with page 0 and false, and its return value is not
        // passed to the emitter. An exception it throws reaches onError, because Observable.create
        // routes exceptions from subscribe() there.
        DisposableObserver<ConversationThreadPage> jobsDisposableObserver = Observable
                .<ConversationThreadPage>create(new ObservableOnSubscribe<ConversationThreadPage>() {
                    @Override
                    public void subscribe(ObservableEmitter<ConversationThreadPage> emitter) throws Exception {
                        messaging.getThreads(invited, archived, 0, false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ConversationThreadPage>() {
                    @Override
                    public void onNext(ConversationThreadPage page) {
                        Timber.d("jobs onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "jobs onError");
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("jobs onComplete");
                    }
                });

        // Added to the shared composite so destroy() also cancels an in-flight request.
        compositeDisposable.add(jobsDisposableObserver);
    }

    /**
     * Pairs one emitted thread list with its total, where totalThreads is -1 if no totals row was
     * found; there are no setters, so values are fixed once built.
     */
    public static class Data {

        /**
         * The same list instance the DAO emitted, after the enrichment step has mutated its
         * elements.
         */
        private List<ThreadBig> threads;
        private long totalThreads;

        public Data(List<ThreadBig> threads, long totalThreads) {
            this.threads = threads;
            this.totalThreads = totalThreads;
        }

        public List<ThreadBig> getThreads() {
            return threads;
        }

        public long getTotalThreads() {
            return totalThreads;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "threads=" + threads +
                    ", totalThreads=" + totalThreads +
                    '}';
        }
    }

}
