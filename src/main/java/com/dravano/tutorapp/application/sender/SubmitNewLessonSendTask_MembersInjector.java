/*
 * Sets the four injected fields of SubmitNewLessonSendTask. Providers for the API, analytics,
 * preferences and user manager are stored at construction or through create. injectMembers asks
 * each provider for an instance and passes it to a static setter that writes the field. Each
 * setter can also be used alone to set one field.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitNewLessonSendTask_MembersInjector implements MembersInjector<SubmitNewLessonSendTask> {
  /**
   * Providers are kept rather than instances, so a fresh get() runs for every task injected.
   */
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  public SubmitNewLessonSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<Preferences> preferencesProvider,
      Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Static factory equal to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<SubmitNewLessonSendTask> create(Provider<TutorApi> tutorApiProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<Preferences> preferencesProvider,
      Provider<UserManager> userManagerProvider) {
    return new SubmitNewLessonSendTask_MembersInjector(tutorApiProvider, analyticsProvider, preferencesProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SubmitNewLessonSendTask instance) {
    // The order follows the task's field declarations; nothing here rejects a null from a
    // provider.
    injectTutorApi(instance, tutorApiProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Direct field writes rely on the task's fields being package-private in this same package.
   */
  public static void injectTutorApi(SubmitNewLessonSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectAnalytics(SubmitNewLessonSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(SubmitNewLessonSendTask instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserManager(SubmitNewLessonSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
