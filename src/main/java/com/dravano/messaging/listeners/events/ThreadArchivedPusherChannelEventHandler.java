/*
 * Handles thread archived events by logging and starting a ProcessArchiveEventTask with the raw
 * payload.
 */
package com.dravano.messaging.listeners.events;

import com.dravano.messaging.listeners.PusherChannelEventHandler;
import com.dravano.messaging.listeners.events.tasks.ProcessArchiveEventTask;

import timber.log.Timber;

/**
 * Handles thread archived events
 */
public class ThreadArchivedPusherChannelEventHandler implements PusherChannelEventHandler {

    public static final String EVENT_NAME = "messaging-thread:archived";

    @Override
    public void handleEvent(String payload) {
        Timber.v("Got a thread archived event");
        // true selects archiving in the task shared with the unarchived handler.
        new ProcessArchiveEventTask(payload, true).execute();
    }

}
