/*
 * Reports an install referrer once a network connection is available. trackInstall keeps the
 * extras in a static field and queues one uniquely named work request, with the referrer string as
 * input data. startWork later sends the extras to TutorAnalytics both as a referrer bundle and as
 * an AppsFlyer-style map, then sets the install-tracked flag in Preferences. The worker reports
 * success only if that flag is set when it finishes.
 */
package com.dravano.tutorapp.application.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.datastore.Preferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class InstallWorker extends ListenableWorker {
    @Inject
    TutorAnalytics analytics;
    @Inject
    Preferences preferences;

    // Referrer extras handed over from the receiver to the next worker run
    private static Bundle extra;

    public static void trackInstall(Context context, Bundle extras) {
        // Stored before the request is queued, so a worker running in the same process finds it
        // already set.
        extra = extras;
        Data workData = new Data.Builder()
                .putString("referrer", extras.getString("referrer"))
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest trackInstallRequest = new OneTimeWorkRequest.Builder(InstallWorker.class)
                .setInputData(workData).setConstraints(constraints).build();
        // With one unique name and REPLACE, a second referrer arriving before the first run
        // replaces the pending request.
        WorkManager.getInstance(context).enqueueUniqueWork("install_worker", ExistingWorkPolicy.REPLACE, trackInstallRequest);
    }

    public InstallWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        // Fields are injected during construction, so the app component must exist before
        // WorkManager creates this worker.
        AppComponent.Injector.getComponent().inject(this);
    }

    @SuppressLint("RestrictedApi")
    @NotNull
    @Override
    public ListenableFuture<Result> startWork() {
        // All work runs synchronously here, so the future is complete before it is returned.
        SettableFuture<Result> future = SettableFuture.create();
        Log.d("InstallWorker", "Tracking install");
        // After a process restart the bundle is rebuilt from the referrer kept in the input data.
        String referrer = getInputData().getString("referrer");
        if (extra == null && referrer != null) {
            extra = new Bundle();
            extra.putString("referrer", referrer);
        }
        // With no bundle and no stored referrer nothing is tracked, and the outcome rests only on
        // the saved flag.
        if(extra != null) {
            if (analytics != null) {
                analytics.trackInstallReferrer(extra);
            }
            Set<String> keySet = extra.keySet();
            // trackAFInstall takes a Map, so each bundle entry is copied over. For example, a
            // bundle holding only "referrer" becomes a one-entry map.
            Map<String, Object> params = new HashMap<>(keySet.size());
            for (String key : keySet) {
                params.put(key, extra.get(key));
            }
            if(analytics != null && preferences != null) {
                analytics.trackAFInstall(params);
                preferences.setInstallTracked(true);
            }
        }
        // The result depends on the saved flag, not only on this run. A flag set earlier gives
        // success even if nothing was tracked now, and a missing Preferences gives failure.
        if(preferences != null && preferences.getInstallTracked()) {
            future.set(Result.success());
        } else {
            future.set(Result.failure());
        }
        return future;
    }

    @Override
    public void onStopped() {
    }
}
