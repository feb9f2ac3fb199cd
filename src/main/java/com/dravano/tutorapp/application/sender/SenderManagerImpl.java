/*
 * Runs queued SendTasks one at a time, in submission order, each on its own AsyncTask, and keeps
 * each result keyed by the UUID that send returned. send enqueues an item and calls
 * processNextItem. When a task finishes, onPostExecute calls completeTask, which stores the
 * result, posts a SendTaskCompleteEvent on the bus and starts the next queued item. One lock
 * guards the queue, the running flag and the results map; Java monitors are reentrant, so the
 * synchronized helpers can call one another while the lock is held. Results stay in memory until
 * releaseResult removes them.
 */
package com.dravano.tutorapp.application.sender;

import android.os.AsyncTask;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.SendTaskCompleteEvent;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;

import java.util.Hashtable;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

public class SenderManagerImpl implements SenderManager {

    private final ConnectivityManager connectivityManager;
    private final Queue<SendQueueItem> sendQueue;
    private final Map<UUID, Bundle> results;

    /**
     * Set when an item is dequeued and cleared in completeTask; this flag keeps this manager to at
     * most one AsyncTask in flight.
     */
    private boolean running;

    @Inject Bus bus;

    SenderManagerImpl(ConnectivityManager connectivityManager) {
        AppComponent.Injector.getComponent().inject(this);

        sendQueue = new LinkedBlockingQueue<>();
        results = new Hashtable<>();
        running = false;

        this.connectivityManager = connectivityManager;
    }

    /**
     * Declared after the constructor but still set before the constructor body runs, because field
     * initialisers execute ahead of it.
     */
    private final Object lock = new Object();

    /**
     * {@inheritDoc}
     */
    @Override
    public UUID send(SendTask task) {
        synchronized (lock) {
            UUID sendUUID = UUID.randomUUID();

            SendQueueItem queueItem = new SendQueueItem();
            queueItem.uuid = sendUUID;
            queueItem.task = task;
            sendQueue.add(queueItem);

            // The task starts at once only if nothing else is running; otherwise it waits in the
            // queue until completeTask drains it.
            processNextItem();

            return sendUUID;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPendingOrRunning(UUID taskRef) {
        synchronized (lock) {
            // True means only that no result is stored for this reference, so a released or
            // never-issued UUID also reads as pending.
            return !results.containsKey(taskRef);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bundle getResults(UUID taskRef) {
        synchronized (lock) {
            return results.get(taskRef);
        }
    }

    private void completeTask(UUID taskRef, Bundle results) {
        synchronized (lock) {
            // running must be cleared before processNextItem, or the early return there would
            // leave the rest of the queue unsent.
            running = false;
            saveResult(taskRef, results);

            processNextItem();
        }
    }

    private void saveResult(UUID taskRef, Bundle result) {
        synchronized (lock) {
            results.put(taskRef, result);
            // The event is posted after the put, so a handler that looks up the result by its UUID
            // already finds the bundle.
            bus.post(new SendTaskCompleteEvent(taskRef));
        }
    }

    private void processNextItem() {
        synchronized (lock) {
            // Don't process if we're already running something, or nothing needs to be sent.
            if (running || sendQueue.isEmpty()) return;

            running = true;
            // remove takes the head of the queue, so tasks start in the order send added them.
            SendQueueItem item = sendQueue.remove();

            SenderTask task = new SenderTask(item);
            task.execute();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void releaseResult(UUID taskRef) {
        synchronized (lock) {
            results.remove(taskRef);
        }
    }

    private boolean isConnected() {
        synchronized (lock) {
            return connectivityManager.isConnected(true);
        }
    }

    class SenderTask extends AsyncTask<Void, Void, Bundle> {

        private SendQueueItem sendQueueItem;

        private SenderTask(SendQueueItem sendQueueItem) {
            this.sendQueueItem = sendQueueItem;
        }

        @Override
        protected Bundle doInBackground(Void... arg0) {
            // When offline, the task is never called; a bundle with ERROR_NETWORK_CONNECTIVITY set
            // to true is returned and completes like any other result.
            if (isConnected()) {
                Bundle results = sendQueueItem.task.doInBackground();
                return results;
            } else {
                Bundle errorBundle = new Bundle(1);
                errorBundle.putBoolean(SenderManager.ERROR_NETWORK_CONNECTIVITY, true);
                return errorBundle;
            }
        }

        @Override
        protected void onPostExecute(Bundle result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so storing the result, posting to the bus and
            // starting the next task all happen there.
            completeTask(sendQueueItem.uuid, result);
        }
    }

    static class SendQueueItem {
        UUID uuid;
        SendTask task;
    }
}
