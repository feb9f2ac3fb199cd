/*
 * Dagger module that binds StudentNotesDataSource to StudentNotesDataSourceImpl, which also gets
 * the Bus to post its error event.
 */
package com.dravano.tutorapp.application.repository.studentnotes

import com.dravano.api.tutor.TutorApi
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides

@Module
class StudentNotesModule {
    @Provides
    fun provideStudentNotesDataSource(tutorApi: TutorApi, bus: Bus): StudentNotesDataSource =
        StudentNotesDataSourceImpl(tutorApi, bus)
}
