/*
 * Dagger module that binds Preferences and UserManager as singletons, each backed by a different
 * SharedPreferences file. Preferences uses the app's default shared preferences. UserManager uses
 * a private file named "user" and also receives the analytics object.
 */
package com.dravano.tutorapp.datastore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataStoreModule {

    @Provides
    @Singleton
    public Preferences providePreferences(Context context) {
        // Default shared preferences for the given Context.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return new PreferencesImpl(prefs);
    }

    @Provides
    @Singleton
    public UserManager provideUserManager(Context context, TutorAnalytics tutorAnalytics) {
        // MODE_PRIVATE limits the file to this app; it is kept apart from the default preferences
        // used above.
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return new UserManagerImpl(prefs, tutorAnalytics);
    }
}
