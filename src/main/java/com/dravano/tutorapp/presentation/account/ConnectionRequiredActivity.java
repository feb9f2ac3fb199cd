package com.dravano.tutorapp.presentation.account;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;

import com.google.android.material.snackbar.Snackbar;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.presentation.LoggedInActivity;

import javax.inject.Inject;

/**
 * Activity which checks for internet connectivity and displays messages to the
 * user about their connection if not present or if connection regained
 */
public abstract class ConnectionRequiredActivity extends LoggedInActivity {

    /**
     * View.NO_ID means no anchor was set, and the snackbar falls back to android.R.id.content.
     */
    private int rootViewId = View.NO_ID;
    private Snackbar snackBarNotice;

    @Inject
    ConnectivityManager connectivityManager;

    /**
     * Kept in a field so the same instance is passed to registerListener and to
     * unregisterListener.
     */
    private ConnectivityManager.OnConnectivityChanged onConnectivityChanged = new ConnectivityManager.OnConnectivityChanged() {
        @Override
        public void onConnectivityChanged(boolean internetConnected) {
            //Update activity based on connectivity status.
            onPostNetworkVerification(internetConnected);
        }
    };

    /**
     * Receive result of connectivity
     *
     * @param hasConnection
     */
    protected abstract void onConnectionResult(boolean hasConnection);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens here because onStart, which always follows onCreate, already uses
        // connectivityManager.
        super.onCreate(savedInstanceState);

        // Inject dependencies
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listen for connectivity changes while visible
        getConnectivityManager().registerListener(onConnectivityChanged);
    }


    @Override
    public void onResume() {
        // Changes while stopped are not delivered to the listener, so the current state is read
        // again on every resume.
        super.onResume();

        // Get current connectivity status
        verifyNetworkConnection();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Stop listening for connectivity changes
        getConnectivityManager().unregisterListener(onConnectivityChanged);
    }


    /**
     * Set the view to anchor the snackbar
     *
     * @param rootViewId
     */
    protected void setRootViewId(@IdRes int rootViewId) {
        this.rootViewId = rootViewId;
    }


    /**
     * Display connection notice to user
     */
    private void onDisplayConnectionNotice() {

        // Create and show snackbar
        if (snackBarNotice == null) {
            // The anchor is chosen only when the snackbar is first created. Calling setRootViewId
            // later affects only the next snackbar made after a dismissal.
            int rootView = rootViewId != View.NO_ID ? rootViewId : android.R.id.content;
            // LENGTH_INDEFINITE keeps the notice up until a connected result dismisses it.
            snackBarNotice = Snackbar.make(findViewById(rootView), getConnectionNoticeText(), Snackbar.LENGTH_INDEFINITE);
        }
        snackBarNotice.show();
    }


    /**
     * Verify if network connection is active
     *
     * @return if connection exists
     */
    private boolean verifyNetworkConnection() {
        boolean connected = getConnectivityManager().isConnected();
        onPostNetworkVerification(connected);
        return connected;
    }


    /**
     * Method called after internal check for network verification
     *
     * @param hasConnection
     */
    private void onPostNetworkVerification(boolean hasConnection) {
        //Forward connection result
        onConnectionResult(hasConnection);

        // Subclasses always receive onConnectionResult before the notice changes. Since
        // shouldDisplayDefaultConnectionNotice always returns true, every offline result shows the
        // notice. The existing snackbar is reused, so repeated offline reports do not stack.
        if (!hasConnection && shouldDisplayDefaultConnectionNotice()) {
            //Display notice about internet connection
            onDisplayConnectionNotice();
        } else if (snackBarNotice != null) {
            //Dismiss notice
            snackBarNotice.dismiss();
            // Cleared so the next offline result builds a fresh snackbar with the current anchor.
            snackBarNotice = null;
        }
    }


    /**
     * Get text if no connectivity
     *
     * @return string to alert user
     */
    private String getConnectionNoticeText() {
        return getString(R.string.snackbar_no_network_connect);
    }


    /**
     * Activity should display no internet notice to user.
     * @return
     */
    private boolean shouldDisplayDefaultConnectionNotice(){
        return true;
    }


    /**
     * Get the connectivity manager
     *
     * @return {@link ConnectivityManager}
     */
    private ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }
}
