/*
 * Fills the injectable fields of StudentDetailActivity.StudentDetailFragment from twelve stored
 * providers. The constructor or create takes one provider per dependency. injectMembers pulls a
 * value from each provider and hands the nine common ones to BaseFragment_MembersInjector. It then
 * writes the currency format, the distance format and the Messaging instance into the fragment
 * through this class's static setters. Each setter is a plain field assignment, so it can also be
 * used alone.
 */
package com.dravano.tutorapp.presentation.students;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.messaging.Messaging;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import java.text.NumberFormat;

import javax.inject.Provider;

/**
 * The target is a nested class inside StudentDetailActivity, so this injector refers to it as
 * StudentDetailActivity.StudentDetailFragment throughout.
 */
public final class StudentDetailActivity_StudentDetailFragment_MembersInjector implements MembersInjector<StudentDetailActivity.StudentDetailFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Currency and distance formats share the type NumberFormat; only their argument position keeps
   * them apart, so the constructor and create must receive them in the same order.
   */
  private final Provider<NumberFormat> currencyFormatProvider;

  private final Provider<NumberFormat> distanceFormatProvider;

  /**
   * Provides Messaging, a different type from the MessagingApi supplied above; the fragment
   * receives both.
   */
  private final Provider<Messaging> messagingProvider;

  /**
   * Keeps references to the providers only; no dependency is resolved until injectMembers runs.
   */
  public StudentDetailActivity_StudentDetailFragment_MembersInjector(
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider, Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider, Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<NumberFormat> distanceFormatProvider, Provider<Messaging> messagingProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.distanceFormatProvider = distanceFormatProvider;
    this.messagingProvider = messagingProvider;
  }

  /**
   * Equivalent to calling the constructor, exposed as a static factory that returns the
   * MembersInjector interface.
   */
  public static MembersInjector<StudentDetailActivity.StudentDetailFragment> create(
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider, Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider, Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<NumberFormat> distanceFormatProvider, Provider<Messaging> messagingProvider) {
    return new StudentDetailActivity_StudentDetailFragment_MembersInjector(busProvider, preferencesProvider, analyticsProvider, senderManagerProvider, pushManagerProvider, tutorApiProvider, messagingApiProvider, userManagerProvider, connectivityManagerProvider, currencyFormatProvider, distanceFormatProvider, messagingProvider);
  }

  @Override
  public void injectMembers(StudentDetailActivity.StudentDetailFragment instance) {
    // Base-class fields are filled before this fragment's own three fields.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    // currencyFormat and distanceFormat are set before messaging; none of these setters depends on
    // another, so the order is only a convention.
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectDistanceFormat(instance, distanceFormatProvider.get());
    injectMessaging(instance, messagingProvider.get());
  }

  /**
   * Direct assignment to the currencyFormat field, which therefore must not be private to the
   * fragment.
   */
  public static void injectCurrencyFormat(
      StudentDetailActivity.StudentDetailFragment instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }

  /**
   * Direct assignment to distanceFormat; no copy or validation of the NumberFormat is made.
   */
  public static void injectDistanceFormat(
      StudentDetailActivity.StudentDetailFragment instance, NumberFormat distanceFormat) {
    instance.distanceFormat = distanceFormat;
  }

  /**
   * Direct assignment to the fragment's messaging field.
   */
  public static void injectMessaging(StudentDetailActivity.StudentDetailFragment instance,
      Messaging messaging) {
    instance.messaging = messaging;
  }
}
