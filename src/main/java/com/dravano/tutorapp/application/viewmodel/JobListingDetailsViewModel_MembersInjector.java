/*
 * Supplies a JobListingDetailsViewModel with its JobListingDetailsDataSource via a setter, as a
 * Dagger MembersInjector. The provider stored at construction is asked for a source each time
 * injectMembers runs, and that source goes to the static method.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.job.listing.details.JobListingDetailsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobListingDetailsViewModel_MembersInjector implements MembersInjector<JobListingDetailsViewModel> {
  private final Provider<JobListingDetailsDataSource> dataSourceProvider;

  public JobListingDetailsViewModel_MembersInjector(
      Provider<JobListingDetailsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<JobListingDetailsViewModel> create(
      Provider<JobListingDetailsDataSource> dataSourceProvider) {
    return new JobListingDetailsViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(JobListingDetailsViewModel instance) {
    // Injection happens on an existing instance, so the view model must be built before it gets
    // its source.
    injectSetJobListingDetailsDataSource(instance, dataSourceProvider.get());
  }

  public static void injectSetJobListingDetailsDataSource(JobListingDetailsViewModel instance,
      JobListingDetailsDataSource jobListingDetailsDataSource) {
    instance.setJobListingDetailsDataSource(jobListingDetailsDataSource);
  }
}
