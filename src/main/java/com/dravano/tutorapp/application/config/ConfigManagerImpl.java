/*
 * Keeps the minimum supported API and app versions in SharedPreferences and refreshes them from
 * the tutor API's system info. updateConfigInBackground checks connectivity, runs the request on
 * the subscribe scheduler and delivers the result on the observe scheduler to onConfigResponse.
 * onConfigResponse commits each value and then notifies the registered DataSetObservers.
 * getCurrentConfig reads the stored values into a fresh Config, so callers see the previous values
 * until a response has been committed.
 */
package com.dravano.tutorapp.application.config;

import android.content.SharedPreferences;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.annotation.VisibleForTesting;

import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.SystemInfo;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

class ConfigManagerImpl implements ConfigManager {

    /**
     * Keys inside the injected preferences file; renaming one makes reads fall back to -1 until
     * the next successful update.
     */
    private static final String KEY_MIN_SUPPORTED_API_VERSION = "min_supported_api_version";
    private static final String KEY_MIN_SUPPORTED_APP_VERSION = "min_supported_app_version";

    private final SharedPreferences preferences;
    private final TutorApi api;
    private final ConnectivityManager connectivityManager;
    private final DataSetObservable observable;
    private final io.reactivex.Scheduler subscribeOn;
    private final io.reactivex.Scheduler observeOn;

    /**
     * The request runs on the IO scheduler, and results, and so observer callbacks, arrive on the
     * Android main thread.
     */
    ConfigManagerImpl(SharedPreferences preferences,
                             TutorApi tutorApi,
                             ConnectivityManager connectivityManager) {
        this(preferences,
                tutorApi,
                connectivityManager,
                Schedulers.io(),
                AndroidSchedulers.mainThread());
    }

    /**
     * Takes both schedulers as arguments so tests can choose where the request and its result run.
     */
    @VisibleForTesting
    ConfigManagerImpl(SharedPreferences preferences,
                             TutorApi tutorApi,
                             ConnectivityManager connectivityManager,
                             io.reactivex.Scheduler subscribeScheduler,
                             io.reactivex.Scheduler observableScheduler) {
        this.preferences = preferences;
        this.api = tutorApi;
        this.connectivityManager = connectivityManager;
        this.subscribeOn = subscribeScheduler;
        this.observeOn = observableScheduler;
        this.observable = new DataSetObservable();
    }

    @Override
    public void updateConfigInBackground() {
        Timber.d("Attempting to update config");

        // Without connectivity no request is made, nothing is retried and observers are not
        // notified; the stored values stay as they were.
        if (!connectivityManager.isConnected()) {
            return;
        }

        api.getSystemInfoRx()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribeWith(new DisposableObserver<SystemInfo>() {
                    @Override
                    public void onNext(SystemInfo systemInfo) {
                        ConfigManagerImpl.this.onConfigResponse(systemInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; stored values are kept and observers
                        // are not notified.
                        Timber.e(e, "Failed to retrieve system info");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A null response or a null lowest supported version rejects the whole response, so the app
     * version is not saved either. A null app version code alone keeps the previously stored app
     * version while the API version is still updated.
     */
    void onConfigResponse(SystemInfo systemInfo) {
        if (systemInfo == null || systemInfo.getLowestSupportedVersion() == null) {
            Timber.e("SystemInfo is NULL event though the retrieval did not error out!");
            return;
        }

        if (systemInfo.getLowestSupportedVersion() != null) {
            Timber.d("Updating min api version config");
            saveMinSupportedApiVersion(systemInfo.getLowestSupportedVersion());
        }

        if (systemInfo.getMinAndroidTutorVersionCode() != null) {
            Timber.d("Updating min app version config");
            saveMinSupportedAppVersion(systemInfo.getMinAndroidTutorVersionCode());
        }

        // Runs after both commits, so an observer that calls getCurrentConfig sees the new values.
        observable.notifyChanged();
    }

    @Override
    public Config getCurrentConfig() {
        // Built fresh on each call from preferences; before any successful update both fields are
        // -1.
        Config config = new Config();
        config.setMinSupportAppVersion(getMinAppVersion());
        config.setMinSupportApiVersion(getMinApiVersion());

        return config;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Exceptions from DataSetObservable, such as for a null or already registered observer,
        // are logged instead of thrown.
        try {
            observable.registerObserver(observer);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to register the ConfigManagerImpl observer.");
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        try {
            observable.unregisterObserver(observer);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to unregister the ConfigManagerImpl observer.");
        }
    }

    SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    int getMinApiVersion() {
        return preferences.getInt(KEY_MIN_SUPPORTED_API_VERSION, -1);
    }

    void saveMinSupportedApiVersion(int version) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEY_MIN_SUPPORTED_API_VERSION, version);
        // commit writes synchronously, so the value is stored before onConfigResponse notifies
        // observers.
        editor.commit();
    }

    int getMinAppVersion() {
        return preferences.getInt(KEY_MIN_SUPPORTED_APP_VERSION, -1);
    }

    void saveMinSupportedAppVersion(int version) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEY_MIN_SUPPORTED_APP_VERSION, version);
        editor.commit();
    }
}
