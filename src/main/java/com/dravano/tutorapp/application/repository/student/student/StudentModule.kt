/*
 * Dagger module that binds StudentDataSource to an implementation built on the injected TutorApi.
 */
package com.dravano.tutorapp.application.repository.student.student

import com.dravano.api.tutor.TutorApi
import dagger.Module
import dagger.Provides

@Module
class StudentModule {
    @Provides
    fun provideStudentDataSource(tutorApi: TutorApi) : StudentDataSource = StudentDataSourceImpl(tutorApi)
}
