/*
 * Dagger Factory that supplies StudentsDataSource by passing the TutorApi from its provider into
 * StudentsModule's provider method. No scope is applied here, so every get() call asks the
 * provider for a TutorApi and returns a new StudentsDataSourceImpl.
 */
package com.dravano.tutorapp.application.repository.students;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StudentsModule_ProvideStudentsDataSourceFactory
    implements Factory<StudentsDataSource> {
  private final StudentsModule module;

  private final Provider<TutorApi> tutorApiProvider;

  public StudentsModule_ProvideStudentsDataSourceFactory(
      StudentsModule module, Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public StudentsDataSource get() {
    // A null result from the module fails here with the message below instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.provideStudentsDataSource(tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StudentsModule_ProvideStudentsDataSourceFactory create(
      StudentsModule module, Provider<TutorApi> tutorApiProvider) {
    return new StudentsModule_ProvideStudentsDataSourceFactory(module, tutorApiProvider);
  }

  /**
   * Same null check, but for a caller that already holds the module and a TutorApi.
   */
  public static StudentsDataSource proxyProvideStudentsDataSource(
      StudentsModule instance, TutorApi api) {
    return Preconditions.checkNotNull(
        instance.provideStudentsDataSource(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
