/*
 * Stand-in for androidx.room:room-rxjava2 (androidx.room.RxRoom), which no registry here serves.
 * Only createFlowable, which the hand-kept ThreadDao_Impl calls: a Flowable that runs the query
 * once on subscription and again each time Room's InvalidationTracker reports a change in one of
 * the given tables.
 */
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    /** The item of the change signal; the query result replaces it. */
    private static final Object CHANGED = new Object();

    private RxRoom() {
    }

    /**
     * Runs callable on the database's query executor (its transaction executor when inTransaction
     * is true) at subscription and after every change of tableNames, and emits its result. A null
     * result emits nothing. Changes that arrive while a query runs are folded into one re-run.
     */
    @NonNull
    public static <T> Flowable<T> createFlowable(@NonNull final RoomDatabase database, final boolean inTransaction,
                                                 @NonNull final String[] tableNames, @NonNull final Callable<T> callable) {
        Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
        Scheduler scheduler = Schedulers.from(executor);
        final Maybe<T> query = Maybe.fromCallable(callable);
        return changes(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(new Function<Object, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(Object ignored) {
                        return query;
                    }
                });
    }

    /** One signal now, then one for each invalidation of the tables, until cancelled. */
    private static Flowable<Object> changes(final RoomDatabase database, final String[] tableNames) {
        return Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(final FlowableEmitter<Object> emitter) {
                final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                    @Override
                    public void onInvalidated(@NonNull Set<String> tables) {
                        if (!emitter.isCancelled()) {
                            emitter.onNext(CHANGED);
                        }
                    }
                };
                if (emitter.isCancelled()) {
                    return;
                }
                database.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(new Action() {
                    @Override
                    public void run() {
                        database.getInvalidationTracker().removeObserver(observer);
                    }
                }));
                emitter.onNext(CHANGED);
            }
        }, BackpressureStrategy.LATEST);
    }
}
