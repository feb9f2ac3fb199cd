/*
 * Dagger module binding StudentsDataSource to a StudentsDataSourceImpl built around the injected
 * TutorApi instance.
 */
package com.dravano.tutorapp.application.repository.students;

import com.dravano.api.tutor.TutorApi;

import dagger.Module;
import dagger.Provides;

@Module
public class StudentsModule {

    @Provides
    public StudentsDataSource provideStudentsDataSource(TutorApi api) {
        return new StudentsDataSourceImpl(api);
    }

}
