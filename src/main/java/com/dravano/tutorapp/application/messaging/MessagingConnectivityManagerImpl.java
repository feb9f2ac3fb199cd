/*
 * Bridges the app's own connectivity monitor to the messaging library's ConnectivityManager. It
 * subscribes to the native manager once, at construction. isConnected asks the native manager
 * directly, and each change it reports is passed on to every listener registered here.
 */
package com.dravano.tutorapp.application.messaging;

import com.dravano.messaging.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("NullableProblems")
class MessagingConnectivityManagerImpl implements ConnectivityManager,
        com.dravano.tutorapp.application.connectivity.ConnectivityManager.OnConnectivityChanged {
    private com.dravano.tutorapp.application.connectivity.ConnectivityManager nativeManager;
    /**
     * Initialised before the constructor body runs, so the list is already non-null if the native
     * manager calls back during registration. Duplicates are kept, so a listener added twice is
     * called twice.
     */
    private List<ConnectivityManager.OnConnectivityChanged> listeners = new ArrayList<>();

    MessagingConnectivityManagerImpl(com.dravano.tutorapp.application.connectivity.ConnectivityManager
                                             nativeConnectivityManager) {
        this.nativeManager = nativeConnectivityManager;
        this.nativeManager.registerListener(this);
    }

    @Override
    public void registerListener(ConnectivityManager.OnConnectivityChanged listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isConnected() {
        return nativeManager.isConnected();
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        for (ConnectivityManager.OnConnectivityChanged listener : listeners) {
            listener.onConnectivityChanged(connected);
        }
    }
}
