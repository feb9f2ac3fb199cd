/*
 * Fills in a DashboardStatsFragment after it has been constructed: create or the constructor
 * stores eleven providers, and injectMembers later asks each one for a value and writes it into
 * the fragment. The nine base-class values go through the static setters of
 * BaseFragment_MembersInjector, while the two NumberFormat values go through the static setters at
 * the bottom of this class, which assign the fields directly. Nothing is cached here. Every
 * injectMembers call invokes get() on every provider again, so whether two fragments receive the
 * same formatter object depends only on how each provider is bound.
 */
package com.dravano.tutorapp.presentation.home.dashboard;

import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseFragment_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.text.NumberFormat;

import javax.inject.Provider;

/**
 * Sets the injected fields of a DashboardStatsFragment: the nine it inherits from BaseFragment, then
 * its own response-rate and rating formatters.
 */
public final class DashboardStatsFragment_MembersInjector implements MembersInjector<DashboardStatsFragment> {
  /**
   * Only providers are kept, and this class calls get() on none of them until injectMembers runs,
   * so building the injector builds none of the dependencies.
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

  private final Provider<NumberFormat> responseRateFormatProvider;

  private final Provider<NumberFormat> ratingFormatProvider;

  /**
   * responseRateFormatProvider and ratingFormatProvider have the same type, so only their position
   * tells them apart. Passing them in the wrong order still compiles and gives the fragment each
   * other's format.
   */
  public DashboardStatsFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> responseRateFormatProvider,
      Provider<NumberFormat> ratingFormatProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.responseRateFormatProvider = responseRateFormatProvider;
    this.ratingFormatProvider = ratingFormatProvider;
  }

  /**
   * Forwards every argument to the constructor in the same order, so the constructor's rule about
   * the two same-type formatter providers applies here too.
   */
  public static MembersInjector<DashboardStatsFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> responseRateFormatProvider,
      Provider<NumberFormat> ratingFormatProvider) {
    return new DashboardStatsFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        senderManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        messagingApiProvider,
        userManagerProvider,
        connectivityManagerProvider,
        responseRateFormatProvider,
        ratingFormatProvider);
  }

  /**
   * Runs the eleven assignments in a fixed order, base-class fields first. If any provider's get()
   * throws, the fields after it stay unset on the instance.
   */
  @Override
  public void injectMembers(DashboardStatsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectResponseRateFormat(instance, responseRateFormatProvider.get());
    injectRatingFormat(instance, ratingFormatProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance. The value, null included,
   * is stored as given, and the field must be visible from this package for the assignment to
   * compile.
   */
  public static void injectResponseRateFormat(DashboardStatsFragment instance, NumberFormat responseRateFormat) {
    instance.responseRateFormat = responseRateFormat;
  }

  public static void injectRatingFormat(DashboardStatsFragment instance, NumberFormat ratingFormat) {
    instance.ratingFormat = ratingFormat;
  }
}
