/*
 * Injects a JobApplicationDataSource into a JobApplicationViewModel by calling its setter, acting
 * as Dagger's MembersInjector for that view model. injectMembers takes a source from the stored
 * provider and hands it to the static method.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.job.application.JobApplicationDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobApplicationViewModel_MembersInjector implements MembersInjector<JobApplicationViewModel> {
  private final Provider<JobApplicationDataSource> dataSourceProvider;

  public JobApplicationViewModel_MembersInjector(Provider<JobApplicationDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<JobApplicationViewModel> create(
      Provider<JobApplicationDataSource> dataSourceProvider) {
    return new JobApplicationViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(JobApplicationViewModel instance) {
    injectSetJobApplicationDataSource(instance, dataSourceProvider.get());
  }

  /**
   * Takes the source directly, so a caller that already holds one can inject it without a
   * provider.
   */
  public static void injectSetJobApplicationDataSource(JobApplicationViewModel instance,
      JobApplicationDataSource jobApplicationDataSource) {
    instance.setJobApplicationDataSource(jobApplicationDataSource);
  }
}
