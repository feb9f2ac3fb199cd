/*
 * Dagger module that binds StudentMatchDetailsDataSource to an implementation built on the
 * injected TutorApi, with a new instance for each injection.
 */
package com.dravano.tutorapp.application.repository.student.match.details

import com.dravano.api.tutor.TutorApi
import dagger.Module
import dagger.Provides

@Module
class StudentMatchDetailsModule {
    @Provides
    fun provideStudentMatchDetailsDataSource(tutorApi: TutorApi): StudentMatchDetailsDataSource = StudentMatchDetailsDataSourceImpl(tutorApi)
}
