/*
 * Sets a LessonMonthDataSource on a LessonMonthViewModel via its setter, as Dagger's
 * MembersInjector for that view model. The provider passed to the constructor or to create is kept
 * unchanged and queried on each injection.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.lesson.month.LessonMonthDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonMonthViewModel_MembersInjector implements MembersInjector<LessonMonthViewModel> {
  private final Provider<LessonMonthDataSource> dataSourceProvider;

  public LessonMonthViewModel_MembersInjector(Provider<LessonMonthDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<LessonMonthViewModel> create(
      Provider<LessonMonthDataSource> dataSourceProvider) {
    return new LessonMonthViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(LessonMonthViewModel instance) {
    injectSetLessonMonthDataSource(instance, dataSourceProvider.get());
  }

  /**
   * Does nothing but call the setter, so any checks on the source belong to the view model.
   */
  public static void injectSetLessonMonthDataSource(LessonMonthViewModel instance,
      LessonMonthDataSource lessonMonthDataSource) {
    instance.setLessonMonthDataSource(lessonMonthDataSource);
  }
}
