/*
 * Dagger members injector for TutorProfilePhotosViewModel. It keeps a provider for the photos data
 * source, and on injectMembers it takes one instance from that provider and writes it into the
 * view model's package-private field. The static inject method does the same field write for a
 * caller that already holds a data source.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.tutorprofilephotos.TutorProfilePhotosDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorProfilePhotosViewModel_MembersInjector implements MembersInjector<TutorProfilePhotosViewModel> {
  private final Provider<TutorProfilePhotosDataSource> tutorProfilePhotosDataSourceProvider;

  public TutorProfilePhotosViewModel_MembersInjector(
      Provider<TutorProfilePhotosDataSource> tutorProfilePhotosDataSourceProvider) {
    this.tutorProfilePhotosDataSourceProvider = tutorProfilePhotosDataSourceProvider;
  }

  public static MembersInjector<TutorProfilePhotosViewModel> create(
      Provider<TutorProfilePhotosDataSource> tutorProfilePhotosDataSourceProvider) {
    return new TutorProfilePhotosViewModel_MembersInjector(tutorProfilePhotosDataSourceProvider);
  }

  @Override
  public void injectMembers(TutorProfilePhotosViewModel instance) {
    // The provider is asked on every injection, so whether instances are shared depends on how the
    // data source is bound.
    injectTutorProfilePhotosDataSource(instance, tutorProfilePhotosDataSourceProvider.get());
  }

  public static void injectTutorProfilePhotosDataSource(TutorProfilePhotosViewModel instance,
      TutorProfilePhotosDataSource tutorProfilePhotosDataSource) {
    // A direct field write, which works only because the field is package-private and in the same
    // package.
    instance.tutorProfilePhotosDataSource = tutorProfilePhotosDataSource;
  }
}
