/*
 * Writes a TutorInitialDirectContactViewModel's data source field from a Provider, giving the
 * ViewModel its dependency without a constructor argument.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.tutorinitialdirectcontact.TutorInitialDirectContactDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorInitialDirectContactViewModel_MembersInjector
    implements MembersInjector<TutorInitialDirectContactViewModel> {
  /**
   * Held for the injector's lifetime and queried once per injectMembers call.
   */
  private final Provider<TutorInitialDirectContactDataSource>
      tutorInitialDirectContactDataSourceProvider;

  public TutorInitialDirectContactViewModel_MembersInjector(
      Provider<TutorInitialDirectContactDataSource> tutorInitialDirectContactDataSourceProvider) {
    this.tutorInitialDirectContactDataSourceProvider = tutorInitialDirectContactDataSourceProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the same provider.
   */
  public static MembersInjector<TutorInitialDirectContactViewModel> create(
      Provider<TutorInitialDirectContactDataSource> tutorInitialDirectContactDataSourceProvider) {
    return new TutorInitialDirectContactViewModel_MembersInjector(
        tutorInitialDirectContactDataSourceProvider);
  }

  @Override
  public void injectMembers(TutorInitialDirectContactViewModel instance) {
    // Each injection calls get on the provider again, so whether ViewModels share a data source
    // depends on how the provider is bound.
    injectTutorInitialDirectContactDataSource(instance, tutorInitialDirectContactDataSourceProvider.get());
  }

  public static void injectTutorInitialDirectContactDataSource(
      TutorInitialDirectContactViewModel instance,
      TutorInitialDirectContactDataSource tutorInitialDirectContactDataSource) {
    // Possible only because the field is package-private and this class is in the same package.
    instance.tutorInitialDirectContactDataSource = tutorInitialDirectContactDataSource;
  }
}
