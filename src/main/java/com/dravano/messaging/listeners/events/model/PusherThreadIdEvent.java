/*
 * Gson target for archive and unarchive pushes: the data wrapper holds only a thread id, which
 * stays 0 if the id key is missing.
 */
package com.dravano.messaging.listeners.events.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson payload of messaging-thread:archived and :unarchived: {"data": {"id": threadId}}.
 */
public class PusherThreadIdEvent {

    @SerializedName("data")
    private ThreadId data;

    public ThreadId getData() {
        return data;
    }

    public static class ThreadId {

        @SerializedName("id")
        private long id;

        public long getId() {
            return id;
        }
    }
}
