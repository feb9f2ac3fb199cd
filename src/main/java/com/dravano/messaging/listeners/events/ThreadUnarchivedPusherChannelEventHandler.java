/*
 * Handles thread unarchived events by logging and starting the same ProcessArchiveEventTask used
 * for archiving, with the raw payload and a false flag.
 */
package com.dravano.messaging.listeners.events;

import com.dravano.messaging.listeners.PusherChannelEventHandler;
import com.dravano.messaging.listeners.events.tasks.ProcessArchiveEventTask;

import timber.log.Timber;

/**
 * Handles thread unarchived events
 */
public class ThreadUnarchivedPusherChannelEventHandler implements PusherChannelEventHandler {

    public static final String EVENT_NAME = "messaging-thread:unarchived";

    @Override
    public void handleEvent(String payload) {
        Timber.v("Got a thread unarchived event");
        // false tells the shared task to unarchive, where the archived handler passes true.
        new ProcessArchiveEventTask(payload, false).execute();
    }

}
