/*
 * Gson target for a new-message push. Gson fills the outer message and nonce fields from their
 * SerializedName keys, and the nested MessageData holds the message's id, thread id, sender id,
 * creation date, body and optional file. No field has a setter, so values are set only by
 * reflection while the JSON is parsed.
 */
package com.dravano.messaging.listeners.events.model;

import com.google.gson.annotations.SerializedName;
import com.dravano.api.messaging.model.MessageFile;

import java.util.Date;

/**
 * Gson payload of messaging-thread:new-message: {"message": {...}, "nonce": "..."}. The message
 * keys are those of the REST message.
 */
public class PusherMessageEvent {

    @SerializedName("message")
    private MessageData message;
    @SerializedName("nonce")
    private String nonce;

    public MessageData getMessage() {
        return message;
    }

    public String getNonce() {
        return nonce;
    }

    /**
     * Static nested so that Gson can build it without an outer instance; a key missing from the
     * JSON leaves its long at 0 and its object field null.
     */
    public static class MessageData {

        @SerializedName("id")
        private long id;
        @SerializedName("threadId")
        private long threadId;
        @SerializedName("senderUserId")
        private long senderUserId;
        @SerializedName("dateCreated")
        private Date created;
        @SerializedName("body")
        private String body;
        @SerializedName("file")
        private MessageFile file;

        public long getId() {
            return id;
        }

        public long getThreadId() {
            return threadId;
        }

        public long getSenderUserId() {
            return senderUserId;
        }

        public Date getCreated() {
            return created;
        }

        public String getBody() {
            return body;
        }

        public MessageFile getFile() {
            return file;
        }
    }
}
