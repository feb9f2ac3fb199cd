/*
 * Dagger module that binds the photos data source interface to its Retrofit-backed implementation,
 * built from an injected TutorApi.
 */
package com.dravano.tutorapp.application.repository.tutorprofilephotos;

import com.dravano.api.tutor.TutorApi;

import dagger.Module;
import dagger.Provides;

@Module
public class TutorProfilePhotosModule {
    @Provides
    public TutorProfilePhotosDataSource provideTutorProfilePhotosDataSource(TutorApi tutorApi) {
        return new TutorProfilePhotosDataSourceImpl(tutorApi);
    }
}
