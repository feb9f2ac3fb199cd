/*
 * Gives a LessonDayViewModel its LessonDayDataSource by calling a setter, implementing Dagger's
 * MembersInjector. injectMembers fetches a source from the provider kept since construction and
 * passes it on to the static method.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.lesson.day.LessonDayDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonDayViewModel_MembersInjector implements MembersInjector<LessonDayViewModel> {
  private final Provider<LessonDayDataSource> dataSourceProvider;

  public LessonDayViewModel_MembersInjector(Provider<LessonDayDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<LessonDayViewModel> create(
      Provider<LessonDayDataSource> dataSourceProvider) {
    return new LessonDayViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(LessonDayViewModel instance) {
    // Asks the provider once for each view model that is injected.
    injectSetLessonDayDataSource(instance, dataSourceProvider.get());
  }

  public static void injectSetLessonDayDataSource(LessonDayViewModel instance,
      LessonDayDataSource lessonDayDataSource) {
    instance.setLessonDayDataSource(lessonDayDataSource);
  }
}
