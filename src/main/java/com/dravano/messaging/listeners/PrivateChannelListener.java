/*
 * Dispatches events from a Pusher private channel to one PusherChannelEventHandler per event name,
 * looked up in a map and handed the raw payload string. The default constructor registers handlers
 * for the eight thread and workflow-task events listed in EVENTS, and a test constructor takes any
 * map instead. Events with no registered handler are logged and dropped.
 */
package com.dravano.messaging.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.dravano.messaging.listeners.events.InvitationStatusChangedPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.NewMessagePusherChannelEventHandler;
import com.dravano.messaging.listeners.events.ThreadArchivedPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.ThreadReadPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.ThreadUnarchivedPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskExpiredPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskNewPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskRespondedToPusherChannelEventHandler;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class PrivateChannelListener implements PrivateChannelEventListener {

    /**
     * Every name here is also a key registered by the default constructor, so adding an event
     * means updating both places.
     */
    public static String[] EVENTS = { "messaging-thread:new-message",
            "messaging-thread:archived",
            "messaging-thread:unarchived",
            "messaging-thread:invitation-status-changed",
            "messaging-thread:read",
            "workflow-task:new",
            "workflow-task:respondedto",
            "workflow-task:expired" };

    private Map<String, PusherChannelEventHandler> eventHandlers;

    public PrivateChannelListener() {
        // Capacity 4 is only a sizing hint; the HashMap grows to hold all eight handlers.
        eventHandlers = new HashMap<>(4);
        eventHandlers.put(NewMessagePusherChannelEventHandler.EVENT_NAME, new NewMessagePusherChannelEventHandler());
        eventHandlers.put(ThreadArchivedPusherChannelEventHandler.EVENT_NAME, new ThreadArchivedPusherChannelEventHandler());
        eventHandlers.put(ThreadUnarchivedPusherChannelEventHandler.EVENT_NAME, new ThreadUnarchivedPusherChannelEventHandler());
        eventHandlers.put(InvitationStatusChangedPusherChannelEventHandler.EVENT_NAME, new InvitationStatusChangedPusherChannelEventHandler());
        eventHandlers.put(ThreadReadPusherChannelEventHandler.EVENT_NAME, new ThreadReadPusherChannelEventHandler());
        // These three keys are literals rather than handler constants, so they must be kept equal
        // to the EVENTS entries by hand.
        eventHandlers.put("workflow-task:new", new WorkflowTaskNewPusherChannelEventHandler());
        eventHandlers.put("workflow-task:respondedto", new WorkflowTaskRespondedToPusherChannelEventHandler());
        eventHandlers.put("workflow-task:expired", new WorkflowTaskExpiredPusherChannelEventHandler());
    }

    @VisibleForTesting
    PrivateChannelListener(@NonNull Map<String, PusherChannelEventHandler> eventHandlers) {
        // The given map is used as is, letting tests decide which events have handlers.
        this.eventHandlers = eventHandlers;
    }

    @Override
    public void onEvent(PusherEvent pusherEvent) {
        Timber.v("Got event %s on channel %s", pusherEvent, pusherEvent.getChannelName());

        // Lookup is by exact event name; any other name, including a differently cased one, finds
        // no handler.
        PusherChannelEventHandler pusherChannelEventHandler = eventHandlers.get(pusherEvent.getEventName());
        if (pusherChannelEventHandler == null) {
            Timber.v("Received an event we don't know how to handle, ignoring.");
            return;
        }

        Timber.v("Sending event to handler");
        // The handler runs on whatever thread called onEvent; some handlers only start a task and
        // return.
        pusherChannelEventHandler.handleEvent(pusherEvent.getData());
    }

    @Override
    public void onSubscriptionSucceeded(String channelName) {
        Timber.v("Subscribed to channel: %s", channelName);
    }

    @Override
    public void onAuthenticationFailure(String s, Exception e) {
        Timber.e(e, s);
    }

}
