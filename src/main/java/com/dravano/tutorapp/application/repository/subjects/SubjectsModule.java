/*
 * Dagger module binding SubjectsDataSource to a SubjectsDataSourceImpl built around the injected
 * TutorApi instance.
 */
package com.dravano.tutorapp.application.repository.subjects;

import com.dravano.api.tutor.TutorApi;

import dagger.Module;
import dagger.Provides;

@Module
public class SubjectsModule {

    @Provides
    public SubjectsDataSource provideSubjectsDataSource(TutorApi api) {
        return new SubjectsDataSourceImpl(api);
    }
}
