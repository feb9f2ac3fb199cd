/*
 * Base for the app's activities. Services are injected in onCreate. Bus subscribers and observers
 * are tied to the lifecycle: the no-connection and config listeners between onStart and onStop,
 * and send-task results and preference changes between onResume and onPause. A send task started
 * through startSendTask is tracked by one UUID, which survives recreation through the saved state.
 * When SenderManager has its results, they go to processSendTaskResults and are then released.
 * Every resume and every config change checks the minimum supported versions and may show
 * UnsupportedAppDialog.
 */
package com.dravano.tutorapp.presentation;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.bus.events.DisplayNoInternetConnectionEvent;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;
import com.dravano.tutorapp.application.bus.events.SendTaskCompleteEvent;
import com.dravano.tutorapp.application.config.Config;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.dialog.NoInternetConnectivityDialog;
import com.dravano.tutorapp.presentation.dialog.UnsupportedAppDialog;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements ComponentCallbacks2 {

    /**
     * Bundle key under which the UUID of the outstanding send task is saved and restored.
     */
    private static final String OUT_UUID = "uuid";

    @Inject
    Bus bus;
    @Inject
    Preferences preferences;
    @Inject
    TutorAnalytics analytics;
    @Inject
    PromotionApi promotionApi;
    @Inject
    TutorApi tutorApi;
    @Inject
    UserManager userManager;
    @Inject
    ConfigManager configManager;
    @Inject
    PushManager pushManager;
    @Inject
    SenderManager senderManager;

    /**
     * UUID of the task started by startSendTask; null when none is outstanding or once its results
     * have been handled.
     */
    private UUID uuid;
    /**
     * Set by onTrimMemory at level 20 and cleared on the next resume, after notifications are
     * cleared.
     */
    private boolean wasInBackground;
    /**
     * Once true, configObserver skips the version check; only the app-version branch of
     * checkAppUnsupported sets it.
     */
    private boolean unsupportedDialogTriggered;

    /**
     * Subclasses can suppress the dialog by returning false from showNoInternetConnectionDialog.
     */
    private final Object displayNoInternetConnectivityDetector = new Object() {
        @Subscribe
        public void displayNoInternetConnectivityEventAvailable(DisplayNoInternetConnectionEvent event) {
            if (showNoInternetConnectionDialog()) {
                onNoInternetConnectivity();
            }
        }
    };
    private final DataSetObserver preferencesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onPreferencesChanged();
        }
    };
    /**
     * Re-runs the version check each time ConfigManager reports a change, as long as the activity
     * is started and unsupportedDialogTriggered is still false.
     */
    private final DataSetObserver configObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (!unsupportedDialogTriggered) {
                checkAppUnsupported();
                Timber.d("UnsupportedAppDialog triggered two times BaseActivity Config Observer");
            }
        }
    };
    /**
     * Reacts only to the task whose UUID this activity holds. With uuid null, equals returns false
     * and the event is ignored.
     */
    private final Object busEvents = new Object() {
        @Subscribe
        public void sendTaskCompleteEventAvailable(SendTaskCompleteEvent event) {
            if (event.getUuid().equals(uuid)) {
                callProcessSendTaskResults(uuid, senderManager.getResults(uuid));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: analytics and every other injected field are null until this call.
        AppComponent.Injector.getComponent().inject(this);
        if (savedInstanceState != null) {
            // Restoring the UUID lets onResume pick up a task that finished while the activity was
            // being recreated.
            uuid = (UUID) savedInstanceState.getSerializable(OUT_UUID);
        }

        analytics.trackMobileIntercept(getIntent());
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        bus.register(displayNoInternetConnectivityDetector);
        configManager.registerDataSetObserver(configObserver);
    }

    @CallSuper
    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume, not only on config changes, so an already loaded config still
        // triggers the dialog.
        checkAppUnsupported();
        preferences.registerObserver(preferencesObserver);
        // Three cases. A null uuid reports not running. A task still pending or running reports
        // running. A finished task has its results delivered and released, and uuid is cleared.
        if (uuid == null || senderManager.isPendingOrRunning(uuid)) {
            if (uuid != null && senderManager.isPendingOrRunning(uuid)) {
                sendTaskIsRunning(true);

            } else {
                sendTaskIsRunning(false);

            }
        } else {
            callProcessSendTaskResults(uuid, senderManager.getResults(uuid));
        }
        // Completion events posted while paused are not received, which is why the check above
        // asks SenderManager directly.
        bus.register(busEvents);
        if (pushManager != null) {
            // Notifications are cleared only after onTrimMemory has flagged level 20, so a plain
            // resume leaves them alone.
            if (wasInBackground) {
                pushManager.clearAllNotifications();
                wasInBackground = false;
                Timber.d("App in Background on Resume condition");
            }
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        // Mirrors the onResume registrations, so no result or preference callback reaches a paused
        // activity.
        bus.unregister(busEvents);
        preferences.unregisterObserver(preferencesObserver);
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onStop() {
        // Mirrors the onStart registrations.
        bus.unregister(displayNoInternetConnectivityDetector);
        configManager.unregisterDataSetObserver(configObserver);
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // A null uuid is stored too and restores as null.
        outState.putSerializable(OUT_UUID, uuid);
    }

    @Override
    public void onTrimMemory(int level) {
        // Only level 20 sets the flag. Other levels are ignored, and super is not called.
        if (level == 20) {
            wasInBackground = true;
            Timber.d("App in Background TRUE");
        }
    }

    /**
     * True when the launching intent's action is ACTION_VIEW; getDeepLink then returns that
     * intent's data URI.
     */
    protected boolean isFromDeepLink() {
        return Intent.ACTION_VIEW.equals(getIntent().getAction());
    }

    protected Uri getDeepLink() {
        return getIntent().getData();
    }

    public boolean showNoInternetConnectionDialog() {
        return true;
    }

    private void sendTaskIsRunning(boolean isRunning) {
    }

    private void onNoInternetConnectivity() {
        Timber.d("onNoInternetConnectivity");
        NoInternetConnectivityDialog.show(getSupportFragmentManager());
    }

    /**
     * A null config does nothing. Both branches show UnsupportedAppDialog and call onUnsupportedApp.
     */
    private void checkAppUnsupported() {
        // The API-version threshold is tested first. When it fires, the app-version branch is
        // skipped and unsupportedDialogTriggered keeps its value, so configObserver checks again
        // on the next change.
        Config mConfig = configManager.getCurrentConfig();
        // Checks if the app is older than the minimum supported version
        if (mConfig != null && (mConfig.getMinSupportApiVersion()) > 101) {
            UnsupportedAppDialog.show(getSupportFragmentManager());
            onUnsupportedApp();
        } else if (mConfig != null && (mConfig.getMinSupportAppVersion()) > 106) {
            unsupportedDialogTriggered = true;
            UnsupportedAppDialog.show(getSupportFragmentManager());
            onUnsupportedApp();
        }
    }

    void onPreferencesChanged() {

    }


    /**
     * Logs the error and posts InvalidTokenEvent(false) on the bus; subclasses may override this.
     */
    public void onUnsupportedApp() {
        Timber.e("Unsupported APP version detected!!");
        getBus().post(new InvalidTokenEvent(false));
    }

    public Bus getBus() {
        return bus;
    }

    public void processSendTaskResults(@NonNull UUID uuid, @NonNull Bundle results) {
    }

    protected Preferences getPreferences() {
        return preferences;
    }

    protected TutorAnalytics getAnalytics() {
        return analytics;
    }

    protected PushManager getPushManager() {
        return pushManager;
    }

    protected TutorApi getTutorApi() {
        return tutorApi;
    }

    protected UserManager getUserManager() {
        return userManager;
    }

    protected PromotionApi getPromotionApi() {return promotionApi;}

    /**
     * Replaces any earlier UUID, so only the latest task's completion is picked up here.
     */
    protected UUID startSendTask(SenderManager.SendTask task) {
        sendTaskIsRunning(true);
        uuid = senderManager.send(task);
        return uuid;
    }

    /**
     * Results reach the subclass first, then are released in SenderManager, then uuid is cleared.
     * Both callers pass this.uuid, so the released entry is the one just delivered.
     */
    private void callProcessSendTaskResults(@NonNull UUID uuid, @NonNull Bundle results) {
        sendTaskIsRunning(false);

        processSendTaskResults(uuid, results);
        senderManager.releaseResult(this.uuid);
        this.uuid = null;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // Falls back to the window's soft input mode when there is no focused view, it has no
        // window token, or it is not an EditText or subclass. With an EditText but no
        // InputMethodManager, nothing happens.
        if (view == null || view.getWindowToken() == null || !EditText.class.isAssignableFrom(view.getClass())) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view to show the keyboard for.
        View view = getCurrentFocus();
        // Without a focused view or an InputMethodManager, asks the window to show the keyboard
        // instead.
        if (imm == null || view == null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            imm.showSoftInput(view, 0);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Lollipop on it walks getAllNetworks; older releases use getAllNetworkInfo. Either
        // way, the first network in the CONNECTED state returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (cm != null) {
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo info = cm.getNetworkInfo(network);
                    if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        Timber.d("Connected");
                        return true;
                    }
                }
            }
        } else {
            if (cm != null) {
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null) {
                    for (NetworkInfo ni : netInfo) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            Timber.d("Connected");
                            return true;
                        }
                    }
                }
            }
        }

        // No connected network, or no ConnectivityManager, gives false.
        return false;
    }

}
