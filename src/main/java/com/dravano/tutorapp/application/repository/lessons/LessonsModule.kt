/*
 * Dagger module that binds LessonsDataSource to LessonsDataSourceImpl, built from the injected
 * TutorApi.
 */
package com.dravano.tutorapp.application.repository.lessons

import com.dravano.api.tutor.TutorApi

import dagger.Module
import dagger.Provides

@Module
class LessonsModule {
    @Provides
    fun provideLessonsDataSource(tutorApi: TutorApi): LessonsDataSource =
        LessonsDataSourceImpl(tutorApi)
}
