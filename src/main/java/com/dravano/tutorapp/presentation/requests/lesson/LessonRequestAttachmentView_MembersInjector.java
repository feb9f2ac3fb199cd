/*
 * Fills the bus and analytics fields of a LessonRequestAttachmentView from two providers, taking a
 * new get() from each provider on every injectMembers call. The static inject methods write the
 * view's package-visible fields directly, which is why this class lives in the same package as the
 * view.
 */
package com.dravano.tutorapp.presentation.requests.lesson;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonRequestAttachmentView_MembersInjector
    implements MembersInjector<LessonRequestAttachmentView> {
  private final Provider<Bus> busProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  public LessonRequestAttachmentView_MembersInjector(
      Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider) {
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LessonRequestAttachmentView> create(
      Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider) {
    // Only wraps the two providers; nothing is fetched until injectMembers runs.
    return new LessonRequestAttachmentView_MembersInjector(busProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(LessonRequestAttachmentView instance) {
    // The bus is set before analytics, and each value is fetched at the moment of injection.
    injectBus(instance, busProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectBus(LessonRequestAttachmentView instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAnalytics(LessonRequestAttachmentView instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }
}
