package com.dravano.messaging;

public interface ConnectivityManager
{
    /**
     * Listener passed to registerListener; each change delivers one connectivity flag.
     */
    interface OnConnectivityChanged
    {
        void onConnectivityChanged(boolean isConnected);
    }

    /**
     * Register listener for connectivity changes.
     *
     * @param listener notified when connectivity changes
     */
    void registerListener(OnConnectivityChanged listener);

    /**
     * Check current connectivity status.
     *
     * @return true if connected
     */
    boolean isConnected();
}
