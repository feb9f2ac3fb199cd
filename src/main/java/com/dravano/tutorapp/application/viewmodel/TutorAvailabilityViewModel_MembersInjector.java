/*
 * Supplies a TutorAvailabilityViewModel with its data source by pulling one from a Provider and
 * writing it into the ViewModel's field.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.tutoravailability.TutorAvailabilityDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorAvailabilityViewModel_MembersInjector
    implements MembersInjector<TutorAvailabilityViewModel> {
  private final Provider<TutorAvailabilityDataSource> tutorAvailabilityDataSourceProvider;

  public TutorAvailabilityViewModel_MembersInjector(
      Provider<TutorAvailabilityDataSource> tutorAvailabilityDataSourceProvider) {
    this.tutorAvailabilityDataSourceProvider = tutorAvailabilityDataSourceProvider;
  }

  /**
   * Static factory that returns a new injector bound to the given provider; the injector holds no
   * other state.
   */
  public static MembersInjector<TutorAvailabilityViewModel> create(
      Provider<TutorAvailabilityDataSource> tutorAvailabilityDataSourceProvider) {
    return new TutorAvailabilityViewModel_MembersInjector(tutorAvailabilityDataSourceProvider);
  }

  @Override
  public void injectMembers(TutorAvailabilityViewModel instance) {
    // The provider is asked again on every injection, so whether ViewModels share a data source
    // follows the provider's binding.
    injectTutorAvailabilityDataSource(instance, tutorAvailabilityDataSourceProvider.get());
  }

  public static void injectTutorAvailabilityDataSource(
      TutorAvailabilityViewModel instance,
      TutorAvailabilityDataSource tutorAvailabilityDataSource) {
    // A direct field write, possible because the field is package-private and this class is in the
    // same package.
    instance.tutorAvailabilityDataSource = tutorAvailabilityDataSource;
  }
}
