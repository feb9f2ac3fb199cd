/*
 * Implements Dagger's MembersInjector for CreateLessonFragment, filling its fields from twelve
 * providers. The constructor and create only store the providers; nothing is fetched until
 * injectMembers runs. injectMembers first fills the nine fields held by BaseFragment through
 * BaseFragment_MembersInjector. It then sets the date, time and currency formats on the fragment
 * itself, calling get on each provider once per injection. The static inject methods each write
 * one field and can be called on their own.
 */
package com.dravano.tutorapp.presentation.lessons;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import java.text.DateFormat;
import java.text.NumberFormat;

import javax.inject.Provider;

/**
 * All state is the final providers, so one instance can inject any number of fragments.
 */
public final class CreateLessonFragment_MembersInjector implements MembersInjector<CreateLessonFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<DateFormat> timeFormatProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  /**
   * Argument order must match the fields: both format providers share the type DateFormat, so only
   * their position keeps the date format apart from the time format.
   */
  public CreateLessonFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DateFormat> dateFormatProvider, Provider<DateFormat> timeFormatProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.timeFormatProvider = timeFormatProvider;
    this.currencyFormatProvider = currencyFormatProvider;
  }

  /**
   * Static factory that passes the same arguments, in the same order, to the constructor.
   */
  public static MembersInjector<CreateLessonFragment> create(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DateFormat> dateFormatProvider, Provider<DateFormat> timeFormatProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    return new CreateLessonFragment_MembersInjector(busProvider, preferencesProvider,
        analyticsProvider, senderManagerProvider, pushManagerProvider, tutorApiProvider,
        messagingApiProvider, userManagerProvider, connectivityManagerProvider, dateFormatProvider,
        timeFormatProvider, currencyFormatProvider);
  }

  @Override
  public void injectMembers(CreateLessonFragment instance) {
    // Base-class fields are set before the fragment's own formats. Each call asks every provider
    // again with get, so whether instances are shared depends on how the providers are scoped.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectDateFormat(instance, dateFormatProvider.get());
    injectTimeFormat(instance, timeFormatProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }

  /**
   * Writes the field directly, which works because dateFormat is package-private and this class
   * sits in the same package; the next two setters rely on the same rule.
   */
  public static void injectDateFormat(CreateLessonFragment instance, DateFormat dateFormat) {
    instance.dateFormat = dateFormat;
  }

  public static void injectTimeFormat(CreateLessonFragment instance, DateFormat timeFormat) {
    instance.timeFormat = timeFormat;
  }

  public static void injectCurrencyFormat(CreateLessonFragment instance,
      NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }
}
