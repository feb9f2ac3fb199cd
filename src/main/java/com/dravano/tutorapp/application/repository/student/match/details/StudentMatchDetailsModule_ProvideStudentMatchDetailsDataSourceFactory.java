/*
 * Supplies a StudentMatchDetailsDataSource to Dagger. The factory keeps the
 * StudentMatchDetailsModule and a TutorApi provider. Each get() pulls a TutorApi, asks the module
 * for the data source and rejects null.
 */
package com.dravano.tutorapp.application.repository.student.match.details;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StudentMatchDetailsModule_ProvideStudentMatchDetailsDataSourceFactory implements Factory<StudentMatchDetailsDataSource> {
  private final StudentMatchDetailsModule module;

  /**
   * Held unresolved. Since get() calls it every time, how many TutorApi instances exist depends on
   * the binding behind this provider, not on this class.
   */
  private final Provider<TutorApi> tutorApiProvider;

  public StudentMatchDetailsModule_ProvideStudentMatchDetailsDataSourceFactory(
      StudentMatchDetailsModule module, Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public StudentMatchDetailsDataSource get() {
    return Preconditions.checkNotNull(
        module.provideStudentMatchDetailsDataSource(tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StudentMatchDetailsModule_ProvideStudentMatchDetailsDataSourceFactory create(
      StudentMatchDetailsModule module, Provider<TutorApi> tutorApiProvider) {
    return new StudentMatchDetailsModule_ProvideStudentMatchDetailsDataSourceFactory(module, tutorApiProvider);
  }

  /**
   * Direct route for a caller that already has a TutorApi; a null return still ends in a
   * NullPointerException.
   */
  public static StudentMatchDetailsDataSource proxyProvideStudentMatchDetailsDataSource(
      StudentMatchDetailsModule instance, TutorApi tutorApi) {
    return Preconditions.checkNotNull(
        instance.provideStudentMatchDetailsDataSource(tutorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
