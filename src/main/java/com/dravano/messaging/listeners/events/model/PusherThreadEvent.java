package com.dravano.messaging.listeners.events.model;

import com.google.gson.annotations.SerializedName;
import com.dravano.api.messaging.model.Thread;

/**
 * Gson payload of messaging-thread:invitation-status-changed: {"data": {a full thread}}.
 */
public class PusherThreadEvent {

    @SerializedName("data")
    private Thread data;

    public Thread getData() {
        return data;
    }
}
