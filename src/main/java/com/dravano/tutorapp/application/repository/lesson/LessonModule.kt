/*
 * Dagger module that supplies LessonDataSourceImpl over the injected TutorApi wherever
 * LessonDataSource is requested.
 */
package com.dravano.tutorapp.application.repository.lesson

import com.dravano.api.tutor.TutorApi
import dagger.Module
import dagger.Provides

@Module
class LessonModule {

    @Provides
    fun provideLessonDataSource(tutorApi: TutorApi): LessonDataSource =
        LessonDataSourceImpl(tutorApi)
}
