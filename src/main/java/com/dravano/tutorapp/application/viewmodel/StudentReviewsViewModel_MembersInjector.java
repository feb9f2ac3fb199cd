/*
 * Sets a StudentReviewsDataSource on a StudentReviewsViewModel via its setter, acting as Dagger's
 * MembersInjector for that view model. Each injectMembers call gets one source from the stored
 * provider.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.studentreviews.StudentReviewsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentReviewsViewModel_MembersInjector implements MembersInjector<StudentReviewsViewModel> {
  private final Provider<StudentReviewsDataSource> dataSourceProvider;

  public StudentReviewsViewModel_MembersInjector(
      Provider<StudentReviewsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<StudentReviewsViewModel> create(
      Provider<StudentReviewsDataSource> dataSourceProvider) {
    return new StudentReviewsViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(StudentReviewsViewModel instance) {
    injectSetStudentReviewDataSource(instance, dataSourceProvider.get());
  }

  /**
   * The method names use "Review" in the singular, matching the view model's setter that it calls.
   */
  public static void injectSetStudentReviewDataSource(StudentReviewsViewModel instance,
      StudentReviewsDataSource studentReviewsDataSource) {
    instance.setStudentReviewDataSource(studentReviewsDataSource);
  }
}
