/*
 * An Otto bus that lets any thread post while keeping delivery on the main thread, as
 * ThreadEnforcer.MAIN requires. Posts from other threads go into a queue that a main-looper
 * Handler drains. Register and unregister failures are logged through Timber.
 */
package com.dravano.tutorapp.application.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

public class BusImpl extends Bus {

    private Handler handler = new Handler(Looper.getMainLooper());
    private Queue<Object> queue = new LinkedBlockingQueue<>();


    public BusImpl() {
        super(ThreadEnforcer.MAIN);
    }

    @Override
    public void post(Object event) {
        // A background thread with no looper gets null here, so it also takes the queued path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postFromNonUiThread(event);
        } else {
            super.post(event);
        }
    }

    @Override
    public void register(Object object) {
        // Failures are logged and then passed on to the caller.
        try {
            super.register(object);
        } catch (Throwable t) {
            Timber.e(t, "Bus register failed!");
            throw t;
        }
    }

    @Override
    public void unregister(Object object) {
        try {
            super.unregister(object);
        } catch (Throwable t) {
            // Unlike register, unregister failures are only logged and never reach the caller.
            Timber.e(t, "Bus unregister failed!");
        }
    }

    private void postFromNonUiThread(Object event) {
        queue.add(event);
        handler.post(new Runnable() {
            @Override
            public void run() {
                processQueue();
            }
        });
    }

    private void processQueue() {
        // One Runnable can drain events from several background posts in FIFO order, leaving later
        // Runnables an empty queue. Each event goes back through post, now on the main thread, so
        // it reaches super.post.
        while (!queue.isEmpty()) {
            post(queue.remove());
        }
    }
}
