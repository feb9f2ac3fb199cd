/*
 * Fills the five fields SubjectsListFragment receives through its base list fragment: bus,
 * preferences, analytics, user manager and connectivity manager. Each provider is kept from
 * construction and queried once per injectMembers call. The values are written through the static
 * setters of BaseListFragment_MembersInjector, so this class has no setters of its own. The
 * fragment triggers injection from onCreate through the app component.
 */
package com.dravano.tutorapp.presentation.subjects;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseListFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubjectsListFragment_MembersInjector implements MembersInjector<SubjectsListFragment> {
    /**
     * One provider per injected field; none of them is called until injectMembers runs.
     */
    private final Provider<Bus> busProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<TutorAnalytics> analyticsProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    public SubjectsListFragment_MembersInjector(
            Provider<Bus> busProvider,
            Provider<Preferences> preferencesProvider,
            Provider<TutorAnalytics> analyticsProvider,
            Provider<UserManager> userManagerProvider,
            Provider<ConnectivityManager> connectivityManagerProvider
    ) {
        this.busProvider = busProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
        this.userManagerProvider = userManagerProvider;
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    /**
     * Static factory taking the providers in the same order as the constructor.
     */
    public static MembersInjector<SubjectsListFragment> create(
            Provider<Bus> busProvider,
            Provider<Preferences> preferencesProvider,
            Provider<TutorAnalytics> analyticsProvider,
            Provider<UserManager> userManagerProvider,
            Provider<ConnectivityManager> connectivityManagerProvider
    ) {
        return new SubjectsListFragment_MembersInjector(
                busProvider,
                preferencesProvider,
                analyticsProvider,
                userManagerProvider,
                connectivityManagerProvider
        );
    }

    @Override
    public void injectMembers(SubjectsListFragment instance) {
        // get() is called at injection time, so each provider's scope decides whether the fragment
        // receives a shared instance or a new one.
        BaseListFragment_MembersInjector.injectBus(instance, busProvider.get());
        BaseListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        BaseListFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
        BaseListFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
        // The connectivity manager set here is what onRefresh checks before reloading.
        BaseListFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    }
}
