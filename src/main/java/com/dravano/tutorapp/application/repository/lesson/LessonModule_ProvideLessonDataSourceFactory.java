/*
 * Supplies LessonDataSource objects from LessonModule.provideLessonDataSource, which needs only a
 * TutorApi. get() resolves that TutorApi from its provider each time and throws if the module
 * gives back null. proxyProvideLessonDataSource performs the same null-checked call on a TutorApi
 * supplied by the caller.
 */
package com.dravano.tutorapp.application.repository.lesson;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LessonModule_ProvideLessonDataSourceFactory implements Factory<LessonDataSource> {
    private final LessonModule module;

    private final Provider<TutorApi> tutorApiProvider;

    public LessonModule_ProvideLessonDataSourceFactory(LessonModule module,
          Provider<TutorApi> tutorApiProvider) {
        this.module = module;
        this.tutorApiProvider = tutorApiProvider;
    }

    @Override
    public LessonDataSource get() {
        // The provider is consulted on every call rather than once at construction. A null data
        // source becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideLessonDataSource(tutorApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LessonModule_ProvideLessonDataSourceFactory create(LessonModule module,
          Provider<TutorApi> tutorApiProvider) {
        return new LessonModule_ProvideLessonDataSourceFactory(module, tutorApiProvider);
    }

    public static LessonDataSource proxyProvideLessonDataSource(LessonModule instance,
          TutorApi tutorApi) {
        return Preconditions.checkNotNull(instance.provideLessonDataSource(tutorApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
