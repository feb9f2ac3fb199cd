/*
 * Stand-in for com.twilio.chat.ProgressListener of the Twilio Programmable Chat Android SDK (no
 * registry serves the SDK). Reports a media upload started by Messages.sendMessage.
 */
package com.twilio.chat;

public abstract class ProgressListener {

    public abstract void onStarted();

    public abstract void onProgress(long bytes);

    public abstract void onCompleted(String mediaSid);
}
