/*
 * Supplies a StudentNotesDataSource to Dagger from StudentNotesModule, which needs both a TutorApi
 * and an Otto Bus. The constructor and create only store the providers. On every call, get()
 * resolves the TutorApi first and then the Bus, and refuses a null result.
 */
package com.dravano.tutorapp.application.repository.studentnotes;

import com.squareup.otto.Bus;
import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StudentNotesModule_ProvideStudentNotesDataSourceFactory implements Factory<StudentNotesDataSource> {
  private final StudentNotesModule module;

  private final Provider<TutorApi> tutorApiProvider;

  /**
   * The Otto event bus handed to the module alongside the TutorApi.
   */
  private final Provider<Bus> busProvider;

  public StudentNotesModule_ProvideStudentNotesDataSourceFactory(StudentNotesModule module,
      Provider<TutorApi> tutorApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.tutorApiProvider = tutorApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public StudentNotesDataSource get() {
    return Preconditions.checkNotNull(
        module.provideStudentNotesDataSource(tutorApiProvider.get(), busProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StudentNotesModule_ProvideStudentNotesDataSourceFactory create(
      StudentNotesModule module, Provider<TutorApi> tutorApiProvider, Provider<Bus> busProvider) {
    return new StudentNotesModule_ProvideStudentNotesDataSourceFactory(module, tutorApiProvider, busProvider);
  }

  /**
   * Parameters follow the module method's order, TutorApi then Bus; a null return still throws a
   * NullPointerException.
   */
  public static StudentNotesDataSource proxyProvideStudentNotesDataSource(
      StudentNotesModule instance, TutorApi tutorApi, Bus bus) {
    return Preconditions.checkNotNull(
        instance.provideStudentNotesDataSource(tutorApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
