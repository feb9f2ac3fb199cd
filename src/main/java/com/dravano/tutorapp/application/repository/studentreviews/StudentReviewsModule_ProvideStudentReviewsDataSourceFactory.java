/*
 * Supplies a StudentReviewsDataSource to Dagger by passing a TutorApi to
 * StudentReviewsModule.provideStudentReviewsDataSource.
 */
package com.dravano.tutorapp.application.repository.studentreviews;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StudentReviewsModule_ProvideStudentReviewsDataSourceFactory implements Factory<StudentReviewsDataSource> {
  private final StudentReviewsModule module;

  private final Provider<TutorApi> tutorApiProvider;

  public StudentReviewsModule_ProvideStudentReviewsDataSourceFactory(StudentReviewsModule module,
      Provider<TutorApi> tutorApiProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
  }

  @Override
  public StudentReviewsDataSource get() {
    // The TutorApi provider is queried anew on each call. A null from the module throws a
    // NullPointerException here, so injection sites never receive null.
    return Preconditions.checkNotNull(
        module.provideStudentReviewsDataSource(tutorApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the two arguments; no TutorApi is fetched until get() is called.
   */
  public static StudentReviewsModule_ProvideStudentReviewsDataSourceFactory create(
      StudentReviewsModule module, Provider<TutorApi> tutorApiProvider) {
    return new StudentReviewsModule_ProvideStudentReviewsDataSourceFactory(module, tutorApiProvider);
  }

  /**
   * For callers that already hold a TutorApi; the provider is bypassed but the null check is the
   * same.
   */
  public static StudentReviewsDataSource proxyProvideStudentReviewsDataSource(
      StudentReviewsModule instance, TutorApi tutorApi) {
    return Preconditions.checkNotNull(
        instance.provideStudentReviewsDataSource(tutorApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
