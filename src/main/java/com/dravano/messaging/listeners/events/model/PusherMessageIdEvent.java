/*
 * Gson target for a read push: the data wrapper's nested MessageId carries a message id and its
 * thread id, both filled from their JSON keys by reflection.
 */
package com.dravano.messaging.listeners.events.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson payload of messaging-thread:read: {"data": {"id": messageId, "threadId": threadId}}.
 */
public class PusherMessageIdEvent {

    /**
     * Stays null when the payload has no data key, in which case getData() returns null.
     */
    @SerializedName("data")
    private MessageId data;

    public MessageId getData() {
        return data;
    }

    public static class MessageId {

        @SerializedName("id")
        private long id;
        @SerializedName("threadId")
        private long threadId;

        public long getId() {
            return id;
        }

        public long getThreadId() {
            return threadId;
        }
    }
}
