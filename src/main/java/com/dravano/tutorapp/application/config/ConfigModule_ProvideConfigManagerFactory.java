/*
 * Supplies ConfigManager instances to Dagger by resolving the context, API and connectivity
 * providers and passing them to ConfigModule.provideConfigManager. The instance method get and the
 * static proxy method both reject a null result with a NullPointerException carrying the given
 * message.
 */
package com.dravano.tutorapp.application.config;

import android.content.Context;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideConfigManagerFactory
implements Factory<ConfigManager> {
    private final ConfigModule module;
    private final Provider<Context> contextProvider;
    private final Provider<TutorApi> apiProvider;
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    public ConfigModule_ProvideConfigManagerFactory(ConfigModule configModule, Provider<Context> provider, Provider<TutorApi> provider2, Provider<ConnectivityManager> provider3) {
        this.module = configModule;
        this.contextProvider = provider;
        this.apiProvider = provider2;
        this.connectivityManagerProvider = provider3;
    }

    @Override
    public ConfigManager get() {
        // Resolves all three providers and calls the module on every invocation; this class holds
        // no instance, so any reuse depends on how it is wrapped.
        return Preconditions.checkNotNull(this.module.provideConfigManager(this.contextProvider.get(), this.apiProvider.get(), this.connectivityManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory that only wraps the constructor.
     */
    public static ConfigModule_ProvideConfigManagerFactory create(ConfigModule configModule, Provider<Context> provider, Provider<TutorApi> provider2, Provider<ConnectivityManager> provider3) {
        return new ConfigModule_ProvideConfigManagerFactory(configModule, provider, provider2, provider3);
    }

    /**
     * The same call for callers that already hold the dependencies, bypassing the providers.
     */
    public static ConfigManager proxyProvideConfigManager(ConfigModule configModule, Context context, TutorApi tutorApi, ConnectivityManager connectivityManager) {
        return Preconditions.checkNotNull(configModule.provideConfigManager(context, tutorApi, connectivityManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
