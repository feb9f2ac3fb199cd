/*
 * Dagger members injector for TutorReferralViewModel. It holds a provider of the referral data
 * source, and injectMembers takes an instance from that provider and writes it into the view
 * model's package-private field. The static helper performs the same write for a caller that
 * already holds a data source.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.tutorreferral.TutorReferralDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorReferralViewModel_MembersInjector implements MembersInjector<TutorReferralViewModel> {
  private final Provider<TutorReferralDataSource> tutorReferralDataSourceProvider;

  public TutorReferralViewModel_MembersInjector(
      Provider<TutorReferralDataSource> tutorReferralDataSourceProvider) {
    this.tutorReferralDataSourceProvider = tutorReferralDataSourceProvider;
  }

  public static MembersInjector<TutorReferralViewModel> create(
      Provider<TutorReferralDataSource> tutorReferralDataSourceProvider) {
    return new TutorReferralViewModel_MembersInjector(tutorReferralDataSourceProvider);
  }

  @Override
  public void injectMembers(TutorReferralViewModel instance) {
    // Called once per injected view model, taking a fresh value from the provider each time.
    injectTutorReferralDataSource(instance, tutorReferralDataSourceProvider.get());
  }

  public static void injectTutorReferralDataSource(TutorReferralViewModel instance,
      TutorReferralDataSource tutorReferralDataSource) {
    // Needs the field to stay package-private in this package.
    instance.tutorReferralDataSource = tutorReferralDataSource;
  }
}
