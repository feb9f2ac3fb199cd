/*
 * Sets the bus and analytics fields of an UpdateStudentCallback from Dagger providers.
 * injectMembers takes one instance from each provider on every call and hands it to the static
 * setters. Those setters write the package-visible fields directly and can also be called alone
 * with ready instances.
 */
package com.dravano.tutorapp.presentation.students.student;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateStudentCallback_MembersInjector implements MembersInjector<UpdateStudentCallback> {
    private final Provider<Bus> busProvider;
    private final Provider<TutorAnalytics> analyticsProvider;

    public UpdateStudentCallback_MembersInjector(Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider) {
        this.busProvider = busProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<UpdateStudentCallback> create(Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider) {
        return new UpdateStudentCallback_MembersInjector(busProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(UpdateStudentCallback instance) {
        // Each setter writes only one field, so the order of these two calls has no effect.
        injectBus(instance, busProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
    }

    public static void injectBus(UpdateStudentCallback instance, Bus bus) {
        instance.bus = bus;
    }

    public static void injectAnalytics(UpdateStudentCallback instance, TutorAnalytics tutorAnalytics) {
        instance.analytics = tutorAnalytics;
    }
}
