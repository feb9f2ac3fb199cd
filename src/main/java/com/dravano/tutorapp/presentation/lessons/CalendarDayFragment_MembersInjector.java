/*
 * Fills a CalendarDayFragment's injected fields from ten providers. Nine values go to fields
 * declared for the base fragment, through the static setters of BaseFragment_MembersInjector, and
 * the date format is assigned directly by injectDateFormat. The constructor and create only store
 * the providers, and no value is fetched until injectMembers runs. Each injectMembers call asks
 * every provider for one value, so whether a fragment receives a shared or a fresh object depends
 * on how that provider is bound.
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

import javax.inject.Provider;

public final class CalendarDayFragment_MembersInjector implements MembersInjector<CalendarDayFragment> {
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

  /**
   * Only keeps references and calls no provider, so building the injector resolves no dependency;
   * that happens on each injectMembers call.
   */
  public CalendarDayFragment_MembersInjector(
      Provider<Bus> busProvider, 
      Provider<Preferences> preferencesProvider, 
      Provider<TutorAnalytics> analyticsProvider, 
      Provider<SenderManager> senderManagerProvider, 
      Provider<PushManager> pushManagerProvider, 
      Provider<TutorApi> tutorApiProvider, 
      Provider<MessagingApi> messagingApiProvider, 
      Provider<UserManager> userManagerProvider, 
      Provider<ConnectivityManager> connectivityManagerProvider, 
      Provider<DateFormat> dateFormatProvider) {  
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
  }

  /**
   * Static factory returning a new injector over the same providers, in the same parameter order
   * as the constructor.
   */
  public static MembersInjector<CalendarDayFragment> create(
      Provider<Bus> busProvider, 
      Provider<Preferences> preferencesProvider, 
      Provider<TutorAnalytics> analyticsProvider, 
      Provider<SenderManager> senderManagerProvider, 
      Provider<PushManager> pushManagerProvider, 
      Provider<TutorApi> tutorApiProvider, 
      Provider<MessagingApi> messagingApiProvider, 
      Provider<UserManager> userManagerProvider, 
      Provider<ConnectivityManager> connectivityManagerProvider, 
      Provider<DateFormat> dateFormatProvider) {  
      return new CalendarDayFragment_MembersInjector(
          busProvider, 
          preferencesProvider, 
          analyticsProvider, 
          senderManagerProvider, 
          pushManagerProvider, 
          tutorApiProvider, 
          messagingApiProvider, 
          userManagerProvider, 
          connectivityManagerProvider, 
          dateFormatProvider);
  }

  /**
   * Base-class fields are set first and the fragment's own dateFormat last, with exactly one get()
   * per provider per call, so injecting two fragments asks every provider twice.
   */
  @Override
  public void injectMembers(CalendarDayFragment instance) {  
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, connectivityManagerProvider.get());  
    injectDateFormat(instance, dateFormatProvider.get());  
  }

  /**
   * Writes the field directly, so dateFormat must be visible from this package. It is public and
   * static, like the base setters used above, so it can be called without an injector instance.
   */
  public static void injectDateFormat(CalendarDayFragment instance, DateFormat dateFormat) {
    instance.dateFormat = dateFormat;
  }
}
