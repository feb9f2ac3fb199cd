/*
 * Implements Dagger's MembersInjector for DashboardPaymentFragment, filling its injected fields
 * from providers. It keeps one provider per dependency, received through the constructor or the
 * static create factory. get is called on a provider only when injectMembers runs. Base fragment
 * fields are filled first through BaseFragment_MembersInjector. This fragment's own currencyFormat
 * and userManager fields come after, through the static inject methods.
 */
package com.dravano.tutorapp.presentation.home.dashboard;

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

public final class DashboardPaymentFragment_MembersInjector
    implements MembersInjector<DashboardPaymentFragment> {
  /**
   * Providers are stored rather than values, so values are obtained at injection time, not when
   * this injector is built.
   */
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  public DashboardPaymentFragment_MembersInjector(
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
   * Static factory taking the providers in the same order as the constructor; it forwards every
   * one unchanged.
   */
  public static MembersInjector<DashboardPaymentFragment> create(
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
    return new DashboardPaymentFragment_MembersInjector(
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
   * Base class fields go first, then the subclass fields. userManagerProvider is read twice: once
   * for the base fragment's user manager and once for this fragment's own userManager field.
   */
  @Override
  public void injectMembers(DashboardPaymentFragment instance) {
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
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * These methods write the fields directly, so currencyFormat and userManager must stay
   * non-private and in this package for the assignments to compile.
   */
  public static void injectCurrencyFormat(
      DashboardPaymentFragment instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }

  public static void injectUserManager(DashboardPaymentFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
