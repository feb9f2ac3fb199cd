/*
 * Dagger module that provides one ConfigManager per scoped component, built on a private
 * SharedPreferences file together with the injected TutorApi and ConnectivityManager.
 */
package com.dravano.tutorapp.application.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ConfigModule {

    /**
     * Name of the preferences file holding the config; a different name starts from an empty file,
     * so both versions read -1.
     */
    private final static String SHARED_PREFERENCES_CONFIG_NAME = "config_prefs";

    public ConfigModule() {}

    @Provides
    @Singleton
    public ConfigManager provideConfigManager(Context context, TutorApi tutorApi, ConnectivityManager connectivityManager) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_CONFIG_NAME, Context.MODE_PRIVATE);
        return new ConfigManagerImpl(sharedPreferences, tutorApi, connectivityManager);
    }
}
