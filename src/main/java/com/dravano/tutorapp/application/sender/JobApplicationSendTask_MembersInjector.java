/*
 * Fills the four injected fields of a JobApplicationSendTask: the tutor API, academy API,
 * analytics and user manager. injectMembers takes one value from each provider and hands it to the
 * matching static setter, which writes the field directly. That direct write works only because
 * the task's fields are visible within this package. Nothing is checked or cached, so a provider
 * that returns null leaves that field null, and every new call reads all four providers again.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.AcademyApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobApplicationSendTask_MembersInjector implements MembersInjector<JobApplicationSendTask> {
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<AcademyApi> academyApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The providers are kept unresolved here; their values are fetched only in injectMembers.
   */
  public JobApplicationSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider, Provider<AcademyApi> academyApiProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.academyApiProvider = academyApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<JobApplicationSendTask> create(Provider<TutorApi> tutorApiProvider, Provider<AcademyApi> academyApiProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    return new JobApplicationSendTask_MembersInjector(tutorApiProvider, academyApiProvider, analyticsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(JobApplicationSendTask instance) {
    // The order is tutor API, academy API, analytics, then user manager, matching the fields; each
    // setter runs only after its provider's get returns.
    injectTutorApi(instance, tutorApiProvider.get());
    injectAcademyApi(instance, academyApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The static setters assign one field each and can be used without a provider.
   */
  public static void injectTutorApi(JobApplicationSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAcademyApi(JobApplicationSendTask instance, AcademyApi academyApi) {
    instance.academyApi = academyApi;
  }

  public static void injectAnalytics(JobApplicationSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(JobApplicationSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
