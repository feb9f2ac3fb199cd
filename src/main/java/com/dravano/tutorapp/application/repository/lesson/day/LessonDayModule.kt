/*
 * Dagger module that provides LessonDayDataSourceImpl, backed by the injected TutorApi, as the
 * LessonDayDataSource binding.
 */
package com.dravano.tutorapp.application.repository.lesson.day

import com.dravano.api.tutor.TutorApi
import dagger.Module
import dagger.Provides

@Module
class LessonDayModule {

    @Provides
    fun provideLessonDayDataSource(tutorApi: TutorApi): LessonDayDataSource =
            LessonDayDataSourceImpl(tutorApi)
}
