/*
 * Stand-in for com.twilio.chat.CallbackListener of the Twilio Programmable Chat Android SDK (no
 * registry serves the SDK). Results of the chat stand-in arrive here on the main thread.
 */
package com.twilio.chat;

public abstract class CallbackListener<T> {

    public abstract void onSuccess(T result);

    public void onError(ErrorInfo errorInfo) {
    }
}
