/*
 * Fills the dependency fields of an ApplyToJobMessageFragment from Dagger providers. The
 * constructor, or the static create factory, stores eleven providers. Each injectMembers call then
 * asks every provider for a value once and assigns it. Nine values go through the shared
 * base-fragment injector helpers, and the two NumberFormat values go through this class's own
 * static setters. Because Provider.get runs on every call, whether two fragments share an instance
 * depends on how each provider is scoped, not on this class.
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

public final class ApplyToJobMessageFragment_MembersInjector implements MembersInjector<ApplyToJobMessageFragment> {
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
   * Both NumberFormat providers have the same type, so only argument position tells the distance
   * format from the currency format; swapping them at a call site would still compile.
   */
  private final Provider<NumberFormat> distanceFormatProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until
   * injectMembers runs.
   */
  public ApplyToJobMessageFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider, Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> distanceFormatProvider, Provider<NumberFormat> currencyFormatProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.distanceFormatProvider = distanceFormatProvider;
    this.currencyFormatProvider = currencyFormatProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and does nothing besides
   * construct.
   */
  public static MembersInjector<ApplyToJobMessageFragment> create(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider, Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> distanceFormatProvider, Provider<NumberFormat> currencyFormatProvider) {
    return new ApplyToJobMessageFragment_MembersInjector(busProvider, preferencesProvider, analyticsProvider, senderManagerProvider, pushManagerProvider, tutorApiProvider, messagingApiProvider, userManagerProvider, connectivityManagerProvider, distanceFormatProvider, currencyFormatProvider);
  }

  @Override
  public void injectMembers(ApplyToJobMessageFragment instance) {
    // The inherited BaseFragment fields are filled first, then the two fields declared on the
    // message fragment; each value is fetched at the moment it is assigned.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectDistanceFormat(instance, distanceFormatProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so distanceFormat, like currencyFormat
   * below, must stay visible within this package.
   */
  public static void injectDistanceFormat(ApplyToJobMessageFragment instance,
      NumberFormat distanceFormat) {
    instance.distanceFormat = distanceFormat;
  }

  public static void injectCurrencyFormat(ApplyToJobMessageFragment instance,
      NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }
}
