/*
 * Dagger module that provides RequestsDataSource as a RequestsDataSourceImpl wired with analytics,
 * the messaging API and TutorApi. A new instance is created on each injection unless a scope is
 * applied elsewhere.
 */
package com.dravano.tutorapp.application.repository.requests

import com.dravano.api.messaging.MessagingApi
import com.dravano.api.tutor.TutorApi
import com.dravano.tutorapp.application.analytics.TutorAnalytics

import dagger.Module
import dagger.Provides

@Module
class RequestsModule {
    @Provides
    fun provideRequestsDataSource(
        tutorAnalytics: TutorAnalytics,
        messagingApi: MessagingApi,
        tutorApi: TutorApi
    ): RequestsDataSource =
        RequestsDataSourceImpl(tutorAnalytics, messagingApi, tutorApi)
}
