/*
 * Dagger module building TutorDataSourceImpl from the injected TutorApi and TutorAnalytics;
 * sharing the package lets it reach the constructor.
 */
package com.dravano.tutorapp.application.repository.tutor;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.Module;
import dagger.Provides;

@Module
public class TutorModule {

    @Provides
    public TutorDataSource provideTutorDataSource(TutorApi api, TutorAnalytics analytics) {
        return new TutorDataSourceImpl(api, analytics);
    }
}
