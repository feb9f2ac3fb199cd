/*
 * Provides a StudentLocationsDataSource to Dagger. get() fetches a TutorApi from its provider and
 * passes it to StudentLocationsModule.provideStudentLocationsDataSource, then throws a
 * NullPointerException if that returns null.
 */
package com.dravano.tutorapp.application.repository.student.locations;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StudentLocationsModule_ProvideStudentLocationsDataSourceFactory implements Factory<StudentLocationsDataSource> {
  private final StudentLocationsModule module;

  private final Provider<TutorApi> tutorApiProvider;

  public StudentLocationsModule_ProvideStudentLocationsDataSourceFactory(
      StudentLocationsModule module, Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public StudentLocationsDataSource get() {
    return Preconditions.checkNotNull(
        module.provideStudentLocationsDataSource(tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments as the constructor. Neither one resolves the provider, so no TutorApi
   * is obtained until get() is called.
   */
  public static StudentLocationsModule_ProvideStudentLocationsDataSourceFactory create(
      StudentLocationsModule module, Provider<TutorApi> tutorApiProvider) {
    return new StudentLocationsModule_ProvideStudentLocationsDataSourceFactory(module, tutorApiProvider);
  }

  /**
   * Skips the provider entirely for callers that already hold a TutorApi, and applies the same
   * null rejection.
   */
  public static StudentLocationsDataSource proxyProvideStudentLocationsDataSource(
      StudentLocationsModule instance, TutorApi tutorApi) {
    return Preconditions.checkNotNull(
        instance.provideStudentLocationsDataSource(tutorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
