/*
 * Dagger members injector for TutorViewModel: it fills the package-private tutorDataSource field,
 * either with a value taken from its provider in injectMembers or with a value supplied by the
 * caller through the static helper.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.tutor.TutorDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorViewModel_MembersInjector implements MembersInjector<TutorViewModel> {
  private final Provider<TutorDataSource> tutorDataSourceProvider;

  public TutorViewModel_MembersInjector(Provider<TutorDataSource> tutorDataSourceProvider) {
    this.tutorDataSourceProvider = tutorDataSourceProvider;
  }

  public static MembersInjector<TutorViewModel> create(
      Provider<TutorDataSource> tutorDataSourceProvider) {
    return new TutorViewModel_MembersInjector(tutorDataSourceProvider);
  }

  @Override
  public void injectMembers(TutorViewModel instance) {
    // One provider lookup per injection.
    injectTutorDataSource(instance, tutorDataSourceProvider.get());
  }

  public static void injectTutorDataSource(TutorViewModel instance,
      TutorDataSource tutorDataSource) {
    // Works only while the field is package-private.
    instance.tutorDataSource = tutorDataSource;
  }
}
