/*
 * Injects a LessonDataSource into a LessonViewModel through a setter, acting as Dagger's
 * MembersInjector. Each injectMembers call pulls one source from the stored provider and hands it
 * to the static method.
 */
package com.dravano.tutorapp.application.viewmodel;

import com.dravano.tutorapp.application.repository.lesson.LessonDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonViewModel_MembersInjector implements MembersInjector<LessonViewModel> {
  private final Provider<LessonDataSource> dataSourceProvider;

  public LessonViewModel_MembersInjector(Provider<LessonDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<LessonViewModel> create(
      Provider<LessonDataSource> dataSourceProvider) {
    return new LessonViewModel_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(LessonViewModel instance) {
    injectSetLessonDataSource(instance, dataSourceProvider.get());
  }

  /**
   * Static, so a source already in hand can be set directly.
   */
  public static void injectSetLessonDataSource(LessonViewModel instance,
      LessonDataSource lessonDataSource) {
    instance.setLessonDataSource(lessonDataSource);
  }
}
