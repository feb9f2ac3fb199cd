/*
 * Fills the three @Inject fields of StudentLocationSendTask from Dagger providers when the task's
 * constructor calls the app component's inject. injectMembers asks each provider for a value on
 * every call. The static inject methods each set one field directly, which works because the
 * fields are package-private and this class is in the same package.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentLocationSendTask_MembersInjector implements MembersInjector<StudentLocationSendTask> {
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  public StudentLocationSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * create only keeps the providers; no dependency is resolved until injectMembers is called.
   */
  public static MembersInjector<StudentLocationSendTask> create(Provider<TutorApi> tutorApiProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {  
      return new StudentLocationSendTask_MembersInjector(tutorApiProvider, analyticsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(StudentLocationSendTask instance) {  
    // Each field is assigned independently, so the order of these calls does not matter.
    instance.tutorApi = tutorApiProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static void injectTutorApi(StudentLocationSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAnalytics(StudentLocationSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(StudentLocationSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
