/*
 * Handles new-message events by handing the raw payload to a ProcessNewMessageEventTask and
 * starting it; all parsing and storage happen in that task.
 */
package com.dravano.messaging.listeners.events;

import com.dravano.messaging.listeners.PusherChannelEventHandler;
import com.dravano.messaging.listeners.events.tasks.ProcessNewMessageEventTask;

/**
 * Handles new message events coming from the private channel
 */
public class NewMessagePusherChannelEventHandler implements PusherChannelEventHandler {

    public static final String EVENT_NAME = "messaging-thread:new-message";

    @Override
    public void handleEvent(String payload) {
        new ProcessNewMessageEventTask(payload).execute();
    }

}
