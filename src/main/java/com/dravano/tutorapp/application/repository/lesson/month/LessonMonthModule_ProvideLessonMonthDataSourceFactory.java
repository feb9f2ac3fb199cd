/*
 * Supplies a LessonMonthDataSource to Dagger by passing a TutorApi to
 * LessonMonthModule.provideLessonMonthDataSource and refusing a null result. The constructor and
 * create only store the module and the TutorApi provider. The provider is queried later, once per
 * get() call. proxyProvideLessonMonthDataSource instead takes a TutorApi the caller already holds
 * and skips the provider.
 */
package com.dravano.tutorapp.application.repository.lesson.month;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LessonMonthModule_ProvideLessonMonthDataSourceFactory implements Factory<LessonMonthDataSource> {
  private final LessonMonthModule module;

  private final Provider<TutorApi> tutorApiProvider;

  public LessonMonthModule_ProvideLessonMonthDataSourceFactory(LessonMonthModule module,
      Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public LessonMonthDataSource get() {
    // A null from the module makes checkNotNull throw a NullPointerException with the message
    // below, so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideLessonMonthDataSource(tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LessonMonthModule_ProvideLessonMonthDataSourceFactory create(LessonMonthModule module,
      Provider<TutorApi> tutorApiProvider) {
    return new LessonMonthModule_ProvideLessonMonthDataSourceFactory(module, tutorApiProvider);
  }

  public static LessonMonthDataSource proxyProvideLessonMonthDataSource(LessonMonthModule instance, TutorApi tutorApi) {
    return Preconditions.checkNotNull(
        instance.provideLessonMonthDataSource(tutorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
