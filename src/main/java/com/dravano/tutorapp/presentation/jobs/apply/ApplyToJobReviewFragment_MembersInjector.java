/*
 * Fills the injected members of an ApplyToJobReviewFragment from ten providers. The static create
 * factory builds an injector that keeps one provider per dependency in final fields, so one
 * injector can serve many fragment instances. Each injectMembers call asks every provider for a
 * value, hands nine of them to the base-fragment injector helpers, and writes the currency
 * formatter through this class's own injectCurrencyFormat. Base-class members are set first and
 * the subclass member last, and every provider is used exactly once per call.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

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

import java.text.NumberFormat;

import javax.inject.Provider;

public final class ApplyToJobReviewFragment_MembersInjector implements MembersInjector<ApplyToJobReviewFragment> {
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
   * The only dependency that belongs to ApplyToJobReviewFragment itself rather than to
   * BaseFragment, so it is the only one written by a helper in this class.
   */
  private final Provider<NumberFormat> currencyFormatProvider;

  public ApplyToJobReviewFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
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
    this.currencyFormatProvider = currencyFormatProvider;
  }

  /**
   * Static factory that passes its arguments straight to the constructor in the same order. Each
   * parameter has a different Provider type, so the compiler rejects a call with two arguments
   * swapped.
   */
  public static MembersInjector<ApplyToJobReviewFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> currencyFormatProvider) {  
      return new ApplyToJobReviewFragment_MembersInjector(
          busProvider, 
          preferencesProvider, 
          analyticsProvider, 
          senderManagerProvider, 
          pushManagerProvider, 
          tutorApiProvider, 
          messagingApiProvider, 
          userManagerProvider, 
          connectivityManagerProvider, 
          currencyFormatProvider);
  }

  /**
   * Calls get on each provider at injection time, not when the injector is built, so each
   * provider's own scoping decides whether the fragment gets a shared or a new instance. The
   * base-class setters run before the currency formatter is written.
   */
  @Override
  public void injectMembers(ApplyToJobReviewFragment instance) {  
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter, so currencyFormat on
   * ApplyToJobReviewFragment must be visible to this package and not private. Other code can also
   * call this to set the formatter without going through the providers.
   */
  public static void injectCurrencyFormat(ApplyToJobReviewFragment instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }
}
