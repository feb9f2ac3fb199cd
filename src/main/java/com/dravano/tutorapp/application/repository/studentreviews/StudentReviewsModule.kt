/*
 * Dagger module that binds StudentReviewsDataSource to StudentReviewsDataSourceImpl over TutorApi,
 * with a new instance per injection.
 */
package com.dravano.tutorapp.application.repository.studentreviews

import com.dravano.api.tutor.TutorApi
import dagger.Module
import dagger.Provides

@Module
class StudentReviewsModule {
    @Provides
    fun provideStudentReviewsDataSource(tutorApi: TutorApi): StudentReviewsDataSource =
        StudentReviewsDataSourceImpl(tutorApi)
}
