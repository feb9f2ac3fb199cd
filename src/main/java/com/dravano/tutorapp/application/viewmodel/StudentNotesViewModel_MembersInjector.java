/*
 * Gives a StudentNotesViewModel its StudentNotesDataSource through a setter, implementing Dagger's
 * MembersInjector. injectMembers takes a source from the provider held since construction and
 * passes it to the static method.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.studentnotes.StudentNotesDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentNotesViewModel_MembersInjector implements MembersInjector<StudentNotesViewModel> {
  private final Provider<StudentNotesDataSource> dataSourceProvider;

  public StudentNotesViewModel_MembersInjector(
      Provider<StudentNotesDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Static factory equal to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<StudentNotesViewModel> create(
      Provider<StudentNotesDataSource> dataSourceProvider) {
    return new StudentNotesViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(StudentNotesViewModel instance) {
    injectSetStudentNotesDataSource(instance, dataSourceProvider.get());
  }

  public static void injectSetStudentNotesDataSource(StudentNotesViewModel instance,
      StudentNotesDataSource studentNotesDataSource) {
    instance.setStudentNotesDataSource(studentNotesDataSource);
  }
}
