/*
 * Fills UpdateLessonSendTask's three injected fields, the API, analytics and user manager, from
 * providers. The providers are stored by the constructor or by create. injectMembers pulls one
 * instance from each provider and assigns it through a static setter. The setters can also be used
 * alone to set one field.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateLessonSendTask_MembersInjector implements MembersInjector<UpdateLessonSendTask> {
  /**
   * Providers are kept rather than instances, so every injectMembers call asks for a new get().
   */
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  public UpdateLessonSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Returns the same thing as the constructor, typed as the interface.
   */
  public static MembersInjector<UpdateLessonSendTask> create(Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    return new UpdateLessonSendTask_MembersInjector(tutorApiProvider, analyticsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(UpdateLessonSendTask instance) {
    // Assignments follow the task's field order; none checks for null.
    injectTutorApi(instance, tutorApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectTutorApi(UpdateLessonSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAnalytics(UpdateLessonSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(UpdateLessonSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
