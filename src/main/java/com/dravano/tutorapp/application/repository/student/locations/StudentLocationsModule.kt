/*
 * Dagger module that binds StudentLocationsDataSource to an implementation backed by the injected
 * TutorApi, with a new instance for each injection.
 */
package com.dravano.tutorapp.application.repository.student.locations

import com.dravano.api.tutor.TutorApi
import dagger.Module
import dagger.Provides

@Module
class StudentLocationsModule {
    @Provides
    fun provideStudentLocationsDataSource(tutorApi: TutorApi): StudentLocationsDataSource = StudentLocationsDataSourceImpl(tutorApi)
}
