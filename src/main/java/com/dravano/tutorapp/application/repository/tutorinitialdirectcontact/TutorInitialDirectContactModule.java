/*
 * Dagger module that binds the lesson request data source to its implementation, built from
 * analytics, the tutor API and the messaging API. Its provider is unscoped, so each injection
 * point receives a fresh instance.
 */
package com.dravano.tutorapp.application.repository.tutorinitialdirectcontact;

import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.Module;
import dagger.Provides;

@Module
public class TutorInitialDirectContactModule {
    @Provides
    public TutorInitialDirectContactDataSource provideTutorInitialDirectContactDataSource(
            TutorAnalytics analytics, TutorApi tutorApi, MessagingApi messagingApi) {
        return new TutorInitialDirectContactDataSourceImpl(analytics, tutorApi, messagingApi);
    }
}
