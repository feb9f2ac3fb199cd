/*
 * Injects a StudentMatchDetailsDataSource into a StudentMatchDetailsViewModel by calling its
 * setter, as Dagger's MembersInjector for that type. The provider stored at construction is asked
 * for a source on each injection, and that source is forwarded to the static method.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.student.match.details.StudentMatchDetailsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentMatchDetailsViewModel_MembersInjector implements MembersInjector<StudentMatchDetailsViewModel> {
  private final Provider<StudentMatchDetailsDataSource> dataSourceProvider;

  public StudentMatchDetailsViewModel_MembersInjector(
      Provider<StudentMatchDetailsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<StudentMatchDetailsViewModel> create(
      Provider<StudentMatchDetailsDataSource> dataSourceProvider) {
    return new StudentMatchDetailsViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(StudentMatchDetailsViewModel instance) {
    // Runs on an already built view model, so its source is set only once this is called.
    injectSetStudentMatchDetailsDataSource(instance, dataSourceProvider.get());
  }

  public static void injectSetStudentMatchDetailsDataSource(StudentMatchDetailsViewModel instance,
      StudentMatchDetailsDataSource studentMatchDetailsDataSource) {
    instance.setStudentMatchDetailsDataSource(studentMatchDetailsDataSource);
  }
}
