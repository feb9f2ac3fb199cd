/*
 * Pairs a reason code with an optional free-text message, read from JSON or made with
 * createReason. The one-argument overload leaves message null, and the two-argument overload takes
 * both values.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Decline reason for an Invitation Thread
 */
public class ThreadDeclineReason implements Serializable {

    /**
     * Read from the JSON key threadDeclineReasonCode, not reasonCode.
     */
    @SerializedName("threadDeclineReasonCode")
    private String reasonCode;
    @SerializedName("message")
    private String message;

    public ThreadDeclineReason() {
    }

    private ThreadDeclineReason(String reasonCode, String message) {
        this.reasonCode = reasonCode;
        this.message = message;
    }

    public static ThreadDeclineReason createReason(String reasonCode) {
        return new ThreadDeclineReason(reasonCode, null);
    }

    public static ThreadDeclineReason createReason(String reasonCode, String message) {
        return new ThreadDeclineReason(reasonCode, message);
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Quotes both values, so a null message prints as message='null' with the quotes.
        return "ThreadDeclineReason{" +
                "reasonCode='" + reasonCode + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
