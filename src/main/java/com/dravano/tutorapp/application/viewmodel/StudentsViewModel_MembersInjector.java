/*
 * Sets the data source field of a StudentsViewModel from a Provider, so the ViewModel gets its
 * dependency without a constructor argument.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.students.StudentsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentsViewModel_MembersInjector
    implements MembersInjector<StudentsViewModel> {
  private final Provider<StudentsDataSource> studentsDataSourceProvider;

  public StudentsViewModel_MembersInjector(
      Provider<StudentsDataSource> studentsDataSourceProvider) {
    this.studentsDataSourceProvider = studentsDataSourceProvider;
  }

  public static MembersInjector<StudentsViewModel> create(
      Provider<StudentsDataSource> studentsDataSourceProvider) {
    return new StudentsViewModel_MembersInjector(studentsDataSourceProvider);
  }

  @Override
  public void injectMembers(StudentsViewModel instance) {
    // Provider.get is called on each injection, so whether instances share one data source depends
    // on how the provider is bound.
    injectStudentsDataSource(instance, studentsDataSourceProvider.get());
  }

  public static void injectStudentsDataSource(
      StudentsViewModel instance, StudentsDataSource studentsDataSource) {
    // Works only because the field is package-private and this class is in the same package.
    instance.studentsDataSource = studentsDataSource;
  }
}
