/*
 * Fills the five injected fields of a LessonRequestResponseSendTask: the tutor API, messaging API,
 * event bus, analytics and user manager. The task's doInBackground uses these to record the
 * answer, decline the thread, track the outcome and post the refresh event, so all five must be
 * set before it runs. injectMembers asks each provider once and passes the value to a static
 * setter that writes the field directly, relying on the fields' package visibility. No null check
 * is made, and nothing is cached between calls.
 */
package com.dravano.tutorapp.application.sender;

import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.datastore.UserManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonRequestResponseSendTask_MembersInjector implements MembersInjector<LessonRequestResponseSendTask> {
  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<Bus> busProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The constructor only keeps the providers; nothing is resolved until injectMembers.
   */
  public LessonRequestResponseSendTask_MembersInjector(Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider, Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<LessonRequestResponseSendTask> create(Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider, Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider, Provider<UserManager> userManagerProvider) {
    return new LessonRequestResponseSendTask_MembersInjector(tutorApiProvider, messagingApiProvider, busProvider, analyticsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(LessonRequestResponseSendTask instance) {
    // The order is tutor API, messaging API, bus, analytics, then user manager, the same as the
    // constructor's parameters. Each value is written before the next provider is read.
    injectTutorApi(instance, tutorApiProvider.get());
    injectMessagingApi(instance, messagingApiProvider.get());
    injectBus(instance, busProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The static setters assign one field each and can be used without a provider.
   */
  public static void injectTutorApi(LessonRequestResponseSendTask instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectMessagingApi(LessonRequestResponseSendTask instance, MessagingApi messagingApi) {
    instance.messagingApi = messagingApi;
  }

  public static void injectBus(LessonRequestResponseSendTask instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAnalytics(LessonRequestResponseSendTask instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserManager(LessonRequestResponseSendTask instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
