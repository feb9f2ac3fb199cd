/*
 * Fills the injected analytics, user manager and academy API fields of
 * UpdateSuggestedHourlyRateForPartnershipJobTask. The constructor or create stores one provider
 * per dependency. injectMembers calls get() on each provider and passes the result to a static
 * setter that writes the field. The rate and job id are not touched here; they come from the
 * task's constructor.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.AcademyApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateSuggestedHourlyRateForPartnershipJobTask_MembersInjector implements MembersInjector<UpdateSuggestedHourlyRateForPartnershipJobTask> {
  /**
   * Providers are kept so each injection asks for its own instance; sharing depends on the
   * binding's scope.
   */
  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AcademyApi> academyApiProvider;

  public UpdateSuggestedHourlyRateForPartnershipJobTask_MembersInjector(
      Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider,
      Provider<AcademyApi> academyApiProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.academyApiProvider = academyApiProvider;
  }

  /**
   * Same result as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<UpdateSuggestedHourlyRateForPartnershipJobTask> create(
      Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider,
      Provider<AcademyApi> academyApiProvider) {
    return new UpdateSuggestedHourlyRateForPartnershipJobTask_MembersInjector(analyticsProvider, userManagerProvider, academyApiProvider);
  }

  @Override
  public void injectMembers(UpdateSuggestedHourlyRateForPartnershipJobTask instance) {
    // The order matches the task's field declarations; no null checks are made.
    injectAnalytics(instance, analyticsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAcademyApi(instance, academyApiProvider.get());
  }

  public static void injectAnalytics(UpdateSuggestedHourlyRateForPartnershipJobTask instance,
      TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(UpdateSuggestedHourlyRateForPartnershipJobTask instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Writes the field directly, which needs the task's fields to be package-private in this
   * package.
   */
  public static void injectAcademyApi(UpdateSuggestedHourlyRateForPartnershipJobTask instance,
      AcademyApi academyApi) {
    instance.academyApi = academyApi;
  }
}
