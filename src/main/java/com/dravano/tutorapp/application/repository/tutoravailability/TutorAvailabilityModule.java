/*
 * Dagger module that builds the tutor availability data source from the tutor API and analytics.
 * Its provider has no scope, so each injection gets a new instance.
 */
package com.dravano.tutorapp.application.repository.tutoravailability;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.Module;
import dagger.Provides;

@Module
public class TutorAvailabilityModule {
    @Provides
    public TutorAvailabilityDataSource provideTutorAvailabilityDataSource(TutorApi tutorApi, TutorAnalytics analytics) {
        return new TutorAvailabilityDataSourceImpl(tutorApi, analytics);
    }
}
