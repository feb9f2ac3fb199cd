/*
 * Sets the three injected fields of UpdateProfileStatusSendTask from providers of the API, user
 * manager and analytics. Either the constructor or create stores the providers. injectMembers
 * takes one instance from each provider and assigns it through static setters that write the
 * fields directly.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateProfileStatusSendTask_MembersInjector implements MembersInjector<UpdateProfileStatusSendTask> {
  /**
   * A provider is consulted on each injectMembers call, so whether instances are shared follows
   * the binding's scope.
   */
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  public UpdateProfileStatusSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider,
      Provider<UserManager> userManagerProvider, Provider<TutorAnalytics> analyticsProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<UpdateProfileStatusSendTask> create(
      Provider<TutorApi> tutorApiProvider, Provider<UserManager> userManagerProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    return new UpdateProfileStatusSendTask_MembersInjector(tutorApiProvider, userManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(UpdateProfileStatusSendTask instance) {
    // The same order in which the task declares its fields; there is no null check.
    injectTutorApi(instance, tutorApiProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Relies on the task's fields being package-private and in this package.
   */
  public static void injectTutorApi(UpdateProfileStatusSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectUserManager(UpdateProfileStatusSendTask instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAnalytics(UpdateProfileStatusSendTask instance,
      TutorAnalytics analytics) {
    instance.analytics = analytics;
  }
}
