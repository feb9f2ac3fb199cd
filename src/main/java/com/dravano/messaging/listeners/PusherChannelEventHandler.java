package com.dravano.messaging.listeners;

/**
 * Handles parsing and processing of Pusher channel events
 */
public interface PusherChannelEventHandler {

    /**
     * Receives the raw data string of one event, exactly as it came off the channel.
     */
    void handleEvent(String payload);

}
