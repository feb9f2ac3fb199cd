/*
 * Gives a DashboardUnreadViewModel its DashboardUnreadDataSource through a setter, as Dagger's
 * MembersInjector for that type. The provider passed to the constructor or to create is kept and
 * asked for a source on every injectMembers call.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.dashboard.unread.DashboardUnreadDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardUnreadViewModel_MembersInjector implements MembersInjector<DashboardUnreadViewModel> {
  private final Provider<DashboardUnreadDataSource> dataSourceProvider;

  public DashboardUnreadViewModel_MembersInjector(Provider<DashboardUnreadDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<DashboardUnreadViewModel> create(Provider<DashboardUnreadDataSource> dataSourceProvider) {
    return new DashboardUnreadViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(DashboardUnreadViewModel instance) {
    // Each call asks the provider again, so whether view models share one source depends on that
    // provider.
    injectSetDashboardUnreadDataSource(instance, dataSourceProvider.get());
  }

  public static void injectSetDashboardUnreadDataSource(DashboardUnreadViewModel instance,
      DashboardUnreadDataSource dashboardUnreadDataSource) {
    instance.setDashboardUnreadDataSource(dashboardUnreadDataSource);
  }
}
