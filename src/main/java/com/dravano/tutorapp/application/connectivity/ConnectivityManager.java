package com.dravano.tutorapp.application.connectivity;

/**
 * hasConnectivity only reads the status. Both isConnected forms may also trigger the no-internet
 * dialog event and return false whenever they do. In ConnectivityManagerImpl, listeners hear only
 * about later changes, never the state at the moment they register.
 */
public interface ConnectivityManager {

    /**
     * A listener interface for receiving notification when the connectivity
     * to access Dravano's web services has changed.
     *
     */
    interface OnConnectivityChanged {
        /**
         * Notification that there has been a change in the connectivity to access
         * Dravano's web services.
         *
         * @param connected Returns a value indicating whether there is an active
         * network connection.
         */
        void onConnectivityChanged(boolean connected);
    }

    /**
     * Retrieves the connectivity status of the device
     *
     * @return Returns a value indicating whether there is an active
     * network connection.
     */
    boolean hasConnectivity();

    /**
     * Determines if the application has connectivity and if it should display a "no internet"
     * dialog to the user.
     *
     * @param bypassThrottle Determines whether throttle should be bypassed
     * @return Returns false if the dialog is to be displayed, otherwise whether the device has connectivity
     */
    boolean isConnected(boolean bypassThrottle);

    /**
     * Determines if the application has connectivity and if it should display a "no internet"
     * dialog to the user.
     *
     * @return Returns false if the dialog is to be displayed, otherwise whether the device has connectivity
     */
    boolean isConnected();

    /**
     * Register an {@link OnConnectivityChanged} so that it will be notified when
     * connectivity status changes.
     *
     * @param listener The listener to register.
     */
    void registerListener(OnConnectivityChanged listener);

    /**
     * Unregister an {@link OnConnectivityChanged} from receiving notification
     * that connectivity status has changed.
     *
     * @param listener The listener to unregister.
     */
    void unregisterListener(OnConnectivityChanged listener);
}
