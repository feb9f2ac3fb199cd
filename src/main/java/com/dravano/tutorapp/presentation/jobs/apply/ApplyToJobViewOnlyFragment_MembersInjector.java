/*
 * Injects the dependencies of an ApplyToJobViewOnlyFragment as a Dagger MembersInjector. It keeps
 * one Provider per dependency, fixed at construction, so one injector can fill many fragment
 * instances. injectMembers calls get() on each provider at injection time and passes nine of the
 * values to BaseFragment_MembersInjector's static setters for the base fragment's fields. It then
 * sets the fragment's own distanceFormat through injectDistanceFormat. Whether a call hands out a
 * new or a shared object is decided by each provider, not by this class.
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

public final class ApplyToJobViewOnlyFragment_MembersInjector implements MembersInjector<ApplyToJobViewOnlyFragment> {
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
   * Supplies the NumberFormat stored in distanceFormat, and is the only provider whose value is
   * not routed through BaseFragment_MembersInjector.
   */
  private final Provider<NumberFormat> distanceFormatProvider;

  public ApplyToJobViewOnlyFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> distanceFormatProvider) {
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
  }

  /**
   * Static factory returning the injector typed as the MembersInjector interface; it takes the ten
   * providers in exactly the constructor's order and forwards them unchanged.
   */
  public static MembersInjector<ApplyToJobViewOnlyFragment> create(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NumberFormat> distanceFormatProvider) {
    return new ApplyToJobViewOnlyFragment_MembersInjector(busProvider, preferencesProvider,
        analyticsProvider, senderManagerProvider, pushManagerProvider, tutorApiProvider,
        messagingApiProvider, userManagerProvider, connectivityManagerProvider,
        distanceFormatProvider);
  }

  @Override
  public void injectMembers(ApplyToJobViewOnlyFragment instance) {
    // Base-class fields are filled first, one provider at a time; if any get() throws, the fields
    // after it, including distanceFormat, are left unset on the instance.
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
  }

  /**
   * Writes the fragment's distanceFormat field directly, so that field must be visible from this
   * package; being static, it can set the field on any instance without building an injector.
   */
  public static void injectDistanceFormat(ApplyToJobViewOnlyFragment instance,
      NumberFormat distanceFormat) {
    instance.distanceFormat = distanceFormat;
  }
}
