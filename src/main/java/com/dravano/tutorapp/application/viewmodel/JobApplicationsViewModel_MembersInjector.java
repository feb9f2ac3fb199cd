/*
 * Sets a JobApplicationsDataSource on a JobApplicationsViewModel through the view model's setter,
 * implementing Dagger's MembersInjector for it. The final provider field is fixed at construction,
 * and each injection draws one source from it.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.job.applications.JobApplicationsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobApplicationsViewModel_MembersInjector implements MembersInjector<JobApplicationsViewModel> {
  private final Provider<JobApplicationsDataSource> dataSourceProvider;

  public JobApplicationsViewModel_MembersInjector(
      Provider<JobApplicationsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Static factory that builds an injector the same way the constructor does, returned under its
   * MembersInjector type.
   */
  public static MembersInjector<JobApplicationsViewModel> create(
      Provider<JobApplicationsDataSource> dataSourceProvider) {
    return new JobApplicationsViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(JobApplicationsViewModel instance) {
    injectSetJobApplicationsDataSource(instance, dataSourceProvider.get());
  }

  public static void injectSetJobApplicationsDataSource(JobApplicationsViewModel instance,
      JobApplicationsDataSource jobApplicationsDataSource) {
    instance.setJobApplicationsDataSource(jobApplicationsDataSource);
  }
}
