/*
 * Injects a StudentDataSource into a StudentViewModel through its setter, as Dagger's
 * MembersInjector for that class. The provider from the constructor or create is queried once per
 * injectMembers call.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.student.student.StudentDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentViewModel_MembersInjector implements MembersInjector<StudentViewModel> {
  private final Provider<StudentDataSource> dataSourceProvider;

  public StudentViewModel_MembersInjector(Provider<StudentDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<StudentViewModel> create(
      Provider<StudentDataSource> dataSourceProvider) {
    return new StudentViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(StudentViewModel instance) {
    injectSetStudentDataSource(instance, dataSourceProvider.get());
  }

  /**
   * Static, so a source already in hand can be set without a provider.
   */
  public static void injectSetStudentDataSource(StudentViewModel instance,
      StudentDataSource studentDataSource) {
    instance.setStudentDataSource(studentDataSource);
  }
}
