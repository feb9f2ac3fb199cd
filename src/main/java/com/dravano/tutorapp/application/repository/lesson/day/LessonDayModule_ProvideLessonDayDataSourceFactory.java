/*
 * Supplies LessonDayDataSource objects from LessonDayModule.provideLessonDayDataSource, given a
 * TutorApi. The module and TutorApi provider are stored by the constructor or create. get()
 * resolves the TutorApi and returns the module's non-null result. The static proxy method skips
 * the provider and uses a TutorApi passed in directly.
 */
package com.dravano.tutorapp.application.repository.lesson.day;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LessonDayModule_ProvideLessonDayDataSourceFactory implements Factory<LessonDayDataSource> {
    private final LessonDayModule module;

    private final Provider<TutorApi> tutorApiProvider;

    public LessonDayModule_ProvideLessonDayDataSourceFactory(LessonDayModule module,
          Provider<TutorApi> tutorApiProvider) {
        this.module = module;
        this.tutorApiProvider = tutorApiProvider;
    }

    @Override
    public LessonDayDataSource get() {
        return Preconditions.checkNotNull(module.provideLessonDayDataSource(tutorApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LessonDayModule_ProvideLessonDayDataSourceFactory create(LessonDayModule module,
          Provider<TutorApi> tutorApiProvider) {
        return new LessonDayModule_ProvideLessonDayDataSourceFactory(module, tutorApiProvider);
    }

    public static LessonDayDataSource proxyProvideLessonDayDataSource(LessonDayModule instance,
          TutorApi tutorApi) {
        // Applies the same rule as get(): a null result from the module throws
        // NullPointerException rather than being returned.
        return Preconditions.checkNotNull(instance.provideLessonDayDataSource(tutorApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
