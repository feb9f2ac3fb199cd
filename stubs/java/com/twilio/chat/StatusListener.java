/*
 * Stand-in for com.twilio.chat.StatusListener of the Twilio Programmable Chat Android SDK (no
 * registry serves the SDK). Outcome of an operation without a result, on the main thread.
 */
package com.twilio.chat;

public abstract class StatusListener {

    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) {
    }
}
