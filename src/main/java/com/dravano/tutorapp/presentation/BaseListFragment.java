/*
 * Base list fragment that pulls five shared services into its fields from the app component when
 * it is created. It listens for preference changes only while it is resumed. onCreate must run
 * before onResume, because onResume uses preferences. The observer is added in onResume and
 * removed in onPause, so changes made while the fragment is paused are not delivered to it.
 */
package com.dravano.tutorapp.presentation;

import android.database.DataSetObserver;
import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import javax.inject.Inject;

/**
 * Base class for list fragments within app. Injects relevant dependencies.
 * All subclasses MUST call super in onCreate or the injected dependencies will be NULL.
 */
public abstract class BaseListFragment extends ListFragment {
    /**
     * Each fragment keeps one observer instance, so the same object is registered and later
     * unregistered. onChanged forwards the change to onPreferencesChanged.
     */
    private DataSetObserver preferencesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onPreferencesChanged();
        }
    };

    @Inject Bus bus;
    @Inject Preferences preferences;
    @Inject TutorAnalytics analytics;
    @Inject UserManager userManager;
    @Inject ConnectivityManager connectivityManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Any injected field read before this point is still null.
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        preferences.registerObserver(preferencesObserver);
    }

    @Override
    public void onPause() {
        // Unregisters before calling super.onPause, so the observer is removed before the rest of
        // the pause work begins.
        preferences.unregisterObserver(preferencesObserver);
        super.onPause();
    }

    protected Bus getBus() {
        return bus;
    }
    public Preferences getPreferences() {
        return preferences;
    }
    protected TutorAnalytics getAnalytics() {
        return analytics;
    }
    protected UserManager getUserManager() {
        return userManager;
    }
    protected ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    private void onPreferencesChanged() {}
}
