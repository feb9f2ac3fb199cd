/*
 * Dagger Factory that supplies SubjectsDataSource by passing the TutorApi from its provider into
 * SubjectsModule's provider method. No scope is applied here, so every get() call asks the
 * provider for a TutorApi and returns a new SubjectsDataSourceImpl.
 */
package com.dravano.tutorapp.application.repository.subjects;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubjectsModule_ProvideSubjectsDataSourceFactory
    implements Factory<SubjectsDataSource> {
  private final SubjectsModule module;

  private final Provider<TutorApi> tutorApiProvider;

  public SubjectsModule_ProvideSubjectsDataSourceFactory(
      SubjectsModule module, Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public SubjectsDataSource get() {
    // A null result from the module fails here with the message below instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.provideSubjectsDataSource(tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SubjectsModule_ProvideSubjectsDataSourceFactory create(
      SubjectsModule module, Provider<TutorApi> tutorApiProvider) {
    return new SubjectsModule_ProvideSubjectsDataSourceFactory(module, tutorApiProvider);
  }

  /**
   * Same null check, but for a caller that already holds the module and a TutorApi.
   */
  public static SubjectsDataSource proxyProvideSubjectsDataSource(
      SubjectsModule instance, TutorApi api) {
    return Preconditions.checkNotNull(
        instance.provideSubjectsDataSource(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
