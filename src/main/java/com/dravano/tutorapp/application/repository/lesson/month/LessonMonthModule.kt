/*
 * Dagger module that provides LessonMonthDataSourceImpl, built over the injected TutorApi,
 * whenever LessonMonthDataSource is injected.
 */
package com.dravano.tutorapp.application.repository.lesson.month

import com.dravano.api.tutor.TutorApi
import dagger.Module
import dagger.Provides

@Module
class LessonMonthModule {

    @Provides
    fun provideLessonMonthDataSource(tutorApi: TutorApi): LessonMonthDataSource =
            LessonMonthDataSourceImpl(tutorApi)
}
