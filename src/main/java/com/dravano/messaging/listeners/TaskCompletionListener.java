package com.dravano.messaging.listeners;

/**
 * A listener for task completion that classifies onSuccess and onError.
 *
 * To use this, just implement the methods of the listener and pass it into your task
 *
 * @param <T> The data coming back from the task, if any
 * @param <U> The error object coming back from the task, if any
 */
public interface TaskCompletionListener<T, U> {

    /**
     * Called with the task's result on success.
     */
    void onSuccess(T t);

    /**
     * Called with the task's error object on failure.
     */
    void onError(U u);

}
