/*
 * Injects the dependencies of an ApplyToJobHourlyRateFragment. The nine services declared on
 * BaseFragment go through BaseFragment_MembersInjector's static setters, and the fragment's own
 * currencyFormat field goes through injectCurrencyFormat. The providers are fixed when the
 * injector is built by the constructor or by create. Each injectMembers call then asks every
 * provider for a value once, so the provider decides whether the fragment gets a shared or a fresh
 * instance.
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

/**
 * Stateless apart from its final providers, so one injector can fill any number of fragments.
 */
public final class ApplyToJobHourlyRateFragment_MembersInjector implements MembersInjector<ApplyToJobHourlyRateFragment> {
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
   * This is the only provider whose value lands on a field declared by
   * ApplyToJobHourlyRateFragment itself rather than by BaseFragment.
   */
  private final Provider<NumberFormat> currencyFormatProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public ApplyToJobHourlyRateFragment_MembersInjector(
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
   * Static factory with the same parameter order as the constructor; arguments passed in the wrong
   * order with matching types would go unnoticed by the compiler.
   */
  public static MembersInjector<ApplyToJobHourlyRateFragment> create(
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
    return new ApplyToJobHourlyRateFragment_MembersInjector(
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
   * Base-class fields are set first and currencyFormat last, so by the end every listed field
   * holds a value from its provider.
   */
  @Override
  public void injectMembers(ApplyToJobHourlyRateFragment instance) {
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
   * Static and public so that other code can set the field alone; it writes the field directly,
   * which needs that field to be visible from this package.
   */
  public static void injectCurrencyFormat(ApplyToJobHourlyRateFragment instance,
      NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }
}
