/*
 * Receives install broadcasts that carry a "referrer" extra, logs the referrer, and passes all of
 * the intent's extras to InstallWorker so they are tracked once a network is available. Intents
 * without a referrer are ignored.
 */
package com.dravano.tutorapp.application.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class InstallReceiver extends BroadcastReceiver {
    private String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
        if(referrer != null) {
            Timber.d("Got an install referrer %s", referrer);
            // trackInstall reads from the bundle and needs a non-null one, hence this guard.
            if(intent.getExtras() != null) {
                InstallWorker.trackInstall(context, intent.getExtras());
            }
        }
    }
}
