/*
 * Builds a LessonsDataSource for Dagger from LessonsModule.provideLessonsDataSource and a
 * TutorApi. Construction only keeps references, so no TutorApi is fetched until get() runs.
 */
package com.dravano.tutorapp.application.repository.lessons;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LessonsModule_ProvideLessonsDataSourceFactory implements Factory<LessonsDataSource> {
  private final LessonsModule module;

  private final Provider<TutorApi> tutorApiProvider;

  public LessonsModule_ProvideLessonsDataSourceFactory(LessonsModule module,
      Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public LessonsDataSource get() {
    // The TutorApi provider is called on each get(). A null data source from the module fails here
    // with a NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideLessonsDataSource(tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LessonsModule_ProvideLessonsDataSourceFactory create(LessonsModule module,
      Provider<TutorApi> tutorApiProvider) {
    return new LessonsModule_ProvideLessonsDataSourceFactory(module, tutorApiProvider);
  }

  /**
   * Applies the same null check as get(), but the caller passes the module and TutorApi directly
   * instead of going through a provider.
   */
  public static LessonsDataSource proxyProvideLessonsDataSource(LessonsModule instance, TutorApi tutorApi) {
    return Preconditions.checkNotNull(
        instance.provideLessonsDataSource(tutorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
