/*
 * Fills the three @Inject fields of SendFollowupSendTask from Dagger providers; the task's
 * constructor reaches this class through the app component's inject call. injectMembers asks each
 * provider for a value on every call. The static inject methods each set one field directly, which
 * works because the fields are package-private and this class shares their package.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendFollowupSendTask_MembersInjector implements MembersInjector<SendFollowupSendTask> {
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  public SendFollowupSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * create only stores the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<SendFollowupSendTask> create(Provider<TutorApi> tutorApiProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {  
      return new SendFollowupSendTask_MembersInjector(tutorApiProvider, analyticsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SendFollowupSendTask instance) {  
    // The three assignments are independent, so their order does not matter to the task.
    instance.tutorApi = tutorApiProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static void injectTutorApi(SendFollowupSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAnalytics(SendFollowupSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(SendFollowupSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
