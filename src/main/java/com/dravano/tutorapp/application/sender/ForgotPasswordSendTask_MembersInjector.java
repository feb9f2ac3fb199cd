/*
 * Injects the API and analytics fields of a ForgotPasswordSendTask, pulling each from its Provider
 * at injection time. injectMembers applies the two static setters in order, and those setters can
 * also be used alone with values already in hand.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordSendTask_MembersInjector implements MembersInjector<ForgotPasswordSendTask> {
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  public ForgotPasswordSendTask_MembersInjector(
      Provider<TutorApi> tutorApiProvider, Provider<TutorAnalytics> analyticsProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ForgotPasswordSendTask> create(
      Provider<TutorApi> tutorApiProvider, Provider<TutorAnalytics> analyticsProvider) {
    return new ForgotPasswordSendTask_MembersInjector(tutorApiProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordSendTask instance) {
    // Providers are consulted anew on each call, so no value is cached here.
    injectTutorApi(instance, tutorApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Direct field write; depends on the task's fields being package-visible.
   */
  public static void injectTutorApi(ForgotPasswordSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAnalytics(ForgotPasswordSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }
}
