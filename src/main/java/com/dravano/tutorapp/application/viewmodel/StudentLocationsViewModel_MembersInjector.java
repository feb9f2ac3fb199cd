/*
 * Sets a StudentLocationsDataSource on a StudentLocationsViewModel through its setter, serving as
 * Dagger's MembersInjector. The provider passed to the constructor or to create is kept, and each
 * injectMembers call draws a source from it.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.student.locations.StudentLocationsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentLocationsViewModel_MembersInjector implements MembersInjector<StudentLocationsViewModel> {
  private final Provider<StudentLocationsDataSource> dataSourceProvider;

  public StudentLocationsViewModel_MembersInjector(
      Provider<StudentLocationsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<StudentLocationsViewModel> create(
      Provider<StudentLocationsDataSource> dataSourceProvider) {
    return new StudentLocationsViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(StudentLocationsViewModel instance) {
    injectSetStudentLocationsDataSource(instance, dataSourceProvider.get());
  }

  /**
   * Public and static, so code holding a source can set it without a provider or an injector.
   */
  public static void injectSetStudentLocationsDataSource(StudentLocationsViewModel instance,
      StudentLocationsDataSource studentLocationsDataSource) {
    instance.setStudentLocationsDataSource(studentLocationsDataSource);
  }
}
