package com.dravano.tutorapp.application.connectivity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.DisplayNoInternetConnectionEvent;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

class ConnectivityManagerImpl implements ConnectivityManager {

    /**
     * Threading lock used to coordinate access to this class.
     */
    private final Object lock;

    /**
     *  Represents the throttle duration (in milliseconds) that will prevent the {@link DisplayNoInternetConnectionEvent}
     *  from being posted.
     */
    private final int throttleDurationInMs;

    /**
     *  Flag used to indicate whether or not the application is running in the foreground.
     */
    boolean applicationVisible;

    /**
     * Represents the system time in which the last {@link DisplayNoInternetConnectionEvent} was posted.
     */
    long lastDialogDisplayTime;

    private final Handler handler;
    private final List<OnConnectivityChanged> onConnectivityChangedList;
    private final Bus bus;
    private final android.net.ConnectivityManager connectivityManager;

    private BroadcastReceiver internetConnectivityReceiver = new BroadcastReceiver() {
        // Starts false, so the first broadcast that finds a connection counts as a change and
        // notifies listeners.
        private boolean connected;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Timber.d("onReceive: " + intent);
            boolean currentConnectivity = hasConnectivity();
            if (currentConnectivity != this.connected) {
                Timber.d("connectivity state change detected");
                this.connected = currentConnectivity;
                // Passing true skips the throttle, so losing the connection while an activity is
                // visible posts the dialog event at once.
                isConnected(true);
                // Listeners run on the thread that delivers the broadcast, outside the lock.
                notifyListeners(currentConnectivity);
            }
        }
    };

    /**
     * Posted through the main-looper handler, so the bus event goes out on the main thread after
     * the lock is released, whichever thread called isConnected.
     */
    private final Runnable postNoConnectivity = new Runnable() {
        @Override
        public void run() {
            bus.post(new DisplayNoInternetConnectionEvent());
        }
    };

    final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming any activity re-checks connectivity with the throttle applied.
            applicationVisible = true;
            isConnected(false);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // When switching activities, one activity's pause runs before the next one's resume,
            // so this flag is briefly false in between.
            applicationVisible = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Registers for activity lifecycle callbacks and connectivity change broadcasts.
     *
     * @param context the context used to look up resources, services and the application.
     */
    ConnectivityManagerImpl(Context context, Bus bus) {
        this.lock = new Object();
        this.bus = bus;
        // Read once here; the throttle does not change for the life of this instance.
        this.throttleDurationInMs = context.getResources().getInteger(R.integer.dravano_no_connectivity_dialog_throttle_duration_in_ms);
        this.applicationVisible = false;
        this.lastDialogDisplayTime = 0;
        this.onConnectivityChangedList = new LinkedList<>();
        this.handler = new Handler(Looper.getMainLooper());
        connectivityManager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);

        @SuppressWarnings("unused") Intent ignoredIntent = context.registerReceiver(
                internetConnectivityReceiver,
                new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Gets the current data connectivity of the device.
     *
     * @return if the device is connected
     */
    @Override
    public boolean hasConnectivity() {
        // The lock is reentrant, so shouldDisplayDialog can call this while isConnected already
        // holds it.
        synchronized (lock) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            } else {
                return false;
            }
        }
    }

    /**
     * Determines if a no connectivity dialog should be displayed to the end-user.
     *
     * @param displayImmediately - if true, the dialog will be shown regardless of the time since the last dialog was displayed.
     * @return if the dialog should be displayed
     */
    boolean shouldDisplayDialog(boolean displayImmediately){
        // Order matters: an active connection or a hidden app vetoes first, and only then does
        // displayImmediately bypass the throttle. Example: with a 5000 ms throttle and the last
        // dialog at 10000, a call at 13000 gives 3000 < 5000 and is suppressed, while a call at
        // 15000 displays. lastDialogDisplayTime starts at 0, so the first check is not throttled.
        if (hasConnectivity()) {
            Timber.d("has connectivity");
            return false;
        } else if (!applicationVisible) {
            Timber.d("not visibile");
            return false;
        } else if (displayImmediately) {
            Timber.d("display immediately");
            return true;
        } else if (System.currentTimeMillis() - lastDialogDisplayTime < throttleDurationInMs) {
            Timber.d("within throttle range");
            return false;
        }
        Timber.d("display");
        return true;
    }

    /**
     * Determines if the application has connectivity and if it should display a "no internet"
     * dialog to the user.
     *
     * @param displayImmediately - immediately displays a "no internet" dialog if the device doesn't have connectivity
     * @return false if the dialog is to be displayed, otherwise whether the device has connectivity
     */
    @Override
    public boolean isConnected(boolean displayImmediately) {
        synchronized (lock) {
            if (shouldDisplayDialog(displayImmediately)) {
                Timber.d("Broadcasting that the No Internet Connectivity Dialog needs to be displayed");
                // Stamped before posting, so a second call inside the throttle window is
                // suppressed even if the first event has not been delivered yet.
                lastDialogDisplayTime = System.currentTimeMillis();
                handler.post(postNoConnectivity);
                return false;
            } else {
                Timber.d("not not be displayed");
                // Connectivity is read again here, so the result can differ from the check made
                // inside shouldDisplayDialog.
                return hasConnectivity();
            }
        }
    }

    /**
     * Determines if the application has connectivity and if it should display a "no internet" dialog to the user.
     *
     * @return false if the dialog is to be displayed, otherwise whether the device has connectivity
     */
    @Override
    public boolean isConnected() {
        synchronized (lock) {
            // Taking the lock twice is harmless because Java monitors are reentrant.
            return isConnected(false);
        }
    }
    
    @Override
    public void registerListener(OnConnectivityChanged onConnectivityChanged) {
        synchronized (lock) {
            this.onConnectivityChangedList.add(onConnectivityChanged);
        }
    }

    @Override
    public void unregisterListener(OnConnectivityChanged onConnectivityChanged) {
        synchronized (lock) {
            this.onConnectivityChangedList.remove(onConnectivityChanged);
        }
    }

    private void notifyListeners(boolean hasConnectivity) {
        List<OnConnectivityChanged> snapshot;
        synchronized (lock) {
            snapshot = new LinkedList<>(onConnectivityChangedList);
        }
        for (OnConnectivityChanged listener : snapshot) {
            listener.onConnectivityChanged(hasConnectivity);
        }
    }
}
