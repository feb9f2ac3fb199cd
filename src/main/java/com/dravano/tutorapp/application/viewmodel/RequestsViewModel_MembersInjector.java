/*
 * Gives a RequestsViewModel its RequestsDataSource via a setter, as Dagger's MembersInjector for
 * that view model. injectMembers gets a source from the final provider field and forwards it to
 * the static method.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.requests.RequestsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestsViewModel_MembersInjector implements MembersInjector<RequestsViewModel> {
  private final Provider<RequestsDataSource> dataSourceProvider;

  public RequestsViewModel_MembersInjector(Provider<RequestsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<RequestsViewModel> create(
      Provider<RequestsDataSource> dataSourceProvider) {
    return new RequestsViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(RequestsViewModel instance) {
    // Every injection asks the provider again, so sharing depends on what the provider returns.
    injectSetRequestsDataSource(instance, dataSourceProvider.get());
  }

  public static void injectSetRequestsDataSource(RequestsViewModel instance,
      RequestsDataSource requestsDataSource) {
    instance.setRequestsDataSource(requestsDataSource);
  }
}
