/*
 * Supplies a LessonsViewModel with a LessonsDataSource through its setter, implementing Dagger's
 * MembersInjector for that type. The provider fixed at construction is asked for a source each
 * time injection runs.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.lessons.LessonsDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonsViewModel_MembersInjector implements MembersInjector<LessonsViewModel> {
  private final Provider<LessonsDataSource> dataSourceProvider;

  public LessonsViewModel_MembersInjector(Provider<LessonsDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<LessonsViewModel> create(
      Provider<LessonsDataSource> dataSourceProvider) {
    return new LessonsViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(LessonsViewModel instance) {
    injectSetLessonsDataSource(instance, dataSourceProvider.get());
  }

  /**
   * Injects into an instance that already exists, by calling its setter and nothing else.
   */
  public static void injectSetLessonsDataSource(LessonsViewModel instance,
      LessonsDataSource lessonsDataSource) {
    instance.setLessonsDataSource(lessonsDataSource);
  }
}
