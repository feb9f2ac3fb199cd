/*
 * Dagger module that provides the ConnectivityManager, building ConnectivityManagerImpl from the
 * application context and the event bus.
 */
package com.dravano.tutorapp.application.connectivity;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

import timber.log.Timber;

@dagger.Module
public class ConnectivityModule {

    public ConnectivityModule() {}

    @Provides
    @Singleton
    public ConnectivityManager provideConnectivityManager(Context context, Bus bus) {
        Timber.d("Creating a new ConnectivityManager");
        // Construction registers activity lifecycle callbacks and a connectivity broadcast
        // receiver, so each call adds another registration.
        return new ConnectivityManagerImpl(context, bus);
    }
}
