/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
 * here serves. Only the members the app calls. It keeps what Crashlytics would attach to a crash
 * report: the user id, the recent log lines and the recorded non-fatal exceptions, and writes each
 * to the Android log under the tag "Crashlytics". Nothing is uploaded.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    /** Like a crash report's log, only the latest lines are kept. */
    private static final int MAX_LOG_LINES = 64;

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId = "";
    private final Deque<String> logLines = new ArrayDeque<>();
    private final List<Throwable> nonFatals = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** The id of the signed-in user, attached to every later report. */
    public synchronized void setUserId(@NonNull String identifier) {
        userId = identifier;
        Log.i(TAG, "user id " + identifier);
    }

    /** Adds a line to the log that goes with the next report. */
    public synchronized void log(@NonNull String message) {
        if (logLines.size() == MAX_LOG_LINES) {
            logLines.removeFirst();
        }
        logLines.addLast(message);
        Log.i(TAG, message);
    }

    /** Records a non-fatal exception together with the current user id and log. */
    public synchronized void recordException(@NonNull Throwable throwable) {
        nonFatals.add(throwable);
        Log.w(TAG, "non-fatal for user " + userId + " after " + logLines.size() + " log lines", throwable);
    }
}
