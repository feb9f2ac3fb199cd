package com.dravano.tutorapp.application.logging;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Sends info and higher log lines to the crash reporter, so a crash report carries the lines that
 * led up to it. Errors with a throwable are also recorded as non-fatal exceptions. Verbose and
 * debug lines stay on the device.
 */
public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.INFO;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(tag != null ? tag + ": " + message : message);

        if (t != null && priority >= Log.ERROR) {
            crashlytics.recordException(t);
        }
    }
}
