/*
 * Creates StudentDataSource instances for Dagger by calling StudentModule.provideStudentDataSource
 * with a TutorApi taken from the stored provider.
 */
package com.dravano.tutorapp.application.repository.student.student;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StudentModule_ProvideStudentDataSourceFactory implements Factory<StudentDataSource> {
  private final StudentModule module;

  private final Provider<TutorApi> tutorApiProvider;

  public StudentModule_ProvideStudentDataSourceFactory(StudentModule module,
      Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public StudentDataSource get() {
    // The provider is read on each call and not cached here. If the module returns null,
    // checkNotNull throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideStudentDataSource(tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StudentModule_ProvideStudentDataSourceFactory create(StudentModule module,
      Provider<TutorApi> tutorApiProvider) {
    return new StudentModule_ProvideStudentDataSourceFactory(module, tutorApiProvider);
  }

  /**
   * Takes the module and TutorApi directly, for callers that have already resolved them, with the
   * same null rule.
   */
  public static StudentDataSource proxyProvideStudentDataSource(StudentModule instance,
      TutorApi tutorApi) {
    return Preconditions.checkNotNull(
        instance.provideStudentDataSource(tutorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
