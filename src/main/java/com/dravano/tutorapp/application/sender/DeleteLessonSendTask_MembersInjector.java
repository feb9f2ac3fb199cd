/*
 * Sets the three injected fields of a DeleteLessonSendTask, taking each value from its own
 * Provider at injection time. injectMembers resolves the providers in the fixed order API,
 * analytics, user manager and assigns them through the static setters, which write the
 * package-private fields directly and can also be called alone with ready values.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteLessonSendTask_MembersInjector implements MembersInjector<DeleteLessonSendTask> {
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  public DeleteLessonSendTask_MembersInjector(
      Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<DeleteLessonSendTask> create(
      Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<UserManager> userManagerProvider) {
    return new DeleteLessonSendTask_MembersInjector(
        tutorApiProvider, analyticsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(DeleteLessonSendTask instance) {
    // Each provider is queried on every injectMembers call, so each task gets whatever instance
    // its provider hands out at that moment.
    injectTutorApi(instance, tutorApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Writes the field directly, which requires this class to share the task's package.
   */
  public static void injectTutorApi(DeleteLessonSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAnalytics(DeleteLessonSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(DeleteLessonSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
