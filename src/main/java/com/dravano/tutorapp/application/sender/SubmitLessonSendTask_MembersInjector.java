/*
 * Fills the four injected fields of SubmitLessonSendTask from javax.inject providers. The
 * constructor or the static create factory stores one provider per dependency. injectMembers calls
 * get() on each provider and hands the result to a static setter that assigns the task's field
 * directly. The static setters can also be called on their own to set a single field, for example
 * with a test double.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitLessonSendTask_MembersInjector implements MembersInjector<SubmitLessonSendTask> {
  /**
   * Each provider is queried afresh on every injectMembers call, so whether tasks share an
   * instance depends on the binding's scope.
   */
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  public SubmitLessonSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<Preferences> preferencesProvider,
      Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Gives the same result as the constructor; it only returns the instance through the
   * MembersInjector interface type.
   */
  public static MembersInjector<SubmitLessonSendTask> create(Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<Preferences> preferencesProvider,
      Provider<UserManager> userManagerProvider) {
    return new SubmitLessonSendTask_MembersInjector(tutorApiProvider, analyticsProvider, preferencesProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SubmitLessonSendTask instance) {
    // Fields are assigned in the task's declaration order; each setter is a plain field write with
    // no null check.
    injectTutorApi(instance, tutorApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Works only because the task's fields are package-private and this class shares its package.
   */
  public static void injectTutorApi(SubmitLessonSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAnalytics(SubmitLessonSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(SubmitLessonSendTask instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserManager(SubmitLessonSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
