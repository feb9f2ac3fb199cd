package com.dravano.messaging.presentation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A use case runs onExecute on a background thread (it may block on the network or on the chat
 * SDK), then hands the result to onCompletion on the main thread. execute may be called from any
 * thread.
 *
 * @param <I> the input
 * @param <R> the result of the background work
 * @param <C> the callback told about the result
 */
public abstract class BaseUseCase<I, R, C> {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(final I input, final C callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final R result = onExecute(input);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onCompletion(result, callback);
                    }
                });
            }
        });
    }

    /**
     * Runs on a background thread.
     */
    protected abstract R onExecute(I input);

    /**
     * Runs on the main thread with the result of onExecute.
     */
    protected abstract void onCompletion(R result, @Nullable C callback);
}
