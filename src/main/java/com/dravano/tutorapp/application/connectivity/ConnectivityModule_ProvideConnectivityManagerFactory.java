/*
 * Supplies ConnectivityManager instances to Dagger by resolving the context and bus providers and
 * passing them to ConnectivityModule.provideConnectivityManager, rejecting a null result with a
 * NullPointerException.
 */
package com.dravano.tutorapp.application.connectivity;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityModule_ProvideConnectivityManagerFactory
implements Factory<ConnectivityManager> {
    private final ConnectivityModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Bus> busProvider;

    public ConnectivityModule_ProvideConnectivityManagerFactory(ConnectivityModule connectivityModule, Provider<Context> provider, Provider<Bus> provider2) {
        this.module = connectivityModule;
        this.contextProvider = provider;
        this.busProvider = provider2;
    }

    @Override
    public ConnectivityManager get() {
        // Calls the module on every invocation, so each get creates and registers a new
        // ConnectivityManagerImpl; this class keeps no instance.
        return Preconditions.checkNotNull(this.module.provideConnectivityManager(this.contextProvider.get(), this.busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory that only wraps the constructor.
     */
    public static ConnectivityModule_ProvideConnectivityManagerFactory create(ConnectivityModule connectivityModule, Provider<Context> provider, Provider<Bus> provider2) {
        return new ConnectivityModule_ProvideConnectivityManagerFactory(connectivityModule, provider, provider2);
    }

    /**
     * Direct call with already resolved dependencies, bypassing the providers, with the same null
     * check.
     */
    public static ConnectivityManager proxyProvideConnectivityManager(ConnectivityModule connectivityModule, Context context, Bus bus) {
        return Preconditions.checkNotNull(connectivityModule.provideConnectivityManager(context, bus), "Cannot return null from a non-@Nullable @Provides method");
    }
}
