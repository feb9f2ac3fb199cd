/*
 * Stand-in for com.twilio.chat.ErrorInfo of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). Describes a failed call to the chat service: the HTTP status (0 when the
 * service could not be reached) and a message.
 */
package com.twilio.chat;

public class ErrorInfo {

    private final int status;
    private final String message;

    ErrorInfo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ErrorInfo{status=" + status + ", message=" + message + "}";
    }
}
