package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleLessonSendTask_MembersInjector implements MembersInjector<ScheduleLessonSendTask> {
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  public ScheduleLessonSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ScheduleLessonSendTask> create(Provider<TutorApi> tutorApiProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    return new ScheduleLessonSendTask_MembersInjector(tutorApiProvider, analyticsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(ScheduleLessonSendTask instance) {
    injectTutorApi(instance, tutorApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The static setters assign one field each and can be used without a provider.
   */
  public static void injectTutorApi(ScheduleLessonSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAnalytics(ScheduleLessonSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(ScheduleLessonSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
