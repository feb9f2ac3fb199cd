/*
 * Injects a JobsDataSource into a JobsViewModel through its setter, serving as Dagger's
 * MembersInjector for that class. Every injectMembers call gets a source from the stored provider.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.jobs.JobsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobsViewModel_MembersInjector implements MembersInjector<JobsViewModel> {
  private final Provider<JobsDataSource> dataSourceProvider;

  public JobsViewModel_MembersInjector(Provider<JobsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<JobsViewModel> create(Provider<JobsDataSource> dataSourceProvider) {
    return new JobsViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(JobsViewModel instance) {
    injectSetJobsDataSource(instance, dataSourceProvider.get());
  }

  /**
   * Public and static, so it can set a source without building an injector.
   */
  public static void injectSetJobsDataSource(JobsViewModel instance,
      JobsDataSource jobsDataSource) {
    instance.setJobsDataSource(jobsDataSource);
  }
}
