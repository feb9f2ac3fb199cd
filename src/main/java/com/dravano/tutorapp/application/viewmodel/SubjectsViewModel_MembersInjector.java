/*
 * Sets the data source field of a SubjectsViewModel from a Provider, so the ViewModel gets its
 * dependency without a constructor argument.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.subjects.SubjectsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubjectsViewModel_MembersInjector
    implements MembersInjector<SubjectsViewModel> {
  private final Provider<SubjectsDataSource> subjectsDataSourceProvider;

  public SubjectsViewModel_MembersInjector(
      Provider<SubjectsDataSource> subjectsDataSourceProvider) {
    this.subjectsDataSourceProvider = subjectsDataSourceProvider;
  }

  public static MembersInjector<SubjectsViewModel> create(
      Provider<SubjectsDataSource> subjectsDataSourceProvider) {
    return new SubjectsViewModel_MembersInjector(subjectsDataSourceProvider);
  }

  @Override
  public void injectMembers(SubjectsViewModel instance) {
    // Provider.get is called on each injection, so whether instances share one data source depends
    // on how the provider is bound.
    injectSubjectsDataSource(instance, subjectsDataSourceProvider.get());
  }

  public static void injectSubjectsDataSource(
      SubjectsViewModel instance, SubjectsDataSource subjectsDataSource) {
    // Works only because the field is package-private and this class is in the same package.
    instance.subjectsDataSource = subjectsDataSource;
  }
}
