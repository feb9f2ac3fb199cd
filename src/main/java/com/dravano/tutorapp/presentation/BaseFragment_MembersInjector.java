/*
 * Fills the nine dependency fields of a BaseFragment from Dagger providers. The providers are
 * passed in once, through create or the constructor, and kept in final fields. Each injectMembers
 * call asks every provider for a value with get and writes it straight into the matching field of
 * the given fragment, one static setter per field. The static setters can also be called on their
 * own to set a single field. Whether get hands back a shared object or a new one is up to the
 * provider, not this class.
 */
package com.dravano.tutorapp.presentation;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * One provider per injected field, listed in the same order that injectMembers writes them.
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

  /**
   * The providers are only stored here, and none is called. So nothing is built until
   * injectMembers runs, and a null provider is not noticed until then.
   */
  public BaseFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  /**
   * Takes the same arguments as the constructor. Every provider has a different type, so passing
   * two arguments in swapped order fails to compile instead of wiring the wrong field.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new BaseFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        senderManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        messagingApiProvider,
        userManagerProvider,
        connectivityManagerProvider);
  }

  /**
   * Writes the fields in a fixed order, bus first and connectivityManager last. Each get runs at
   * this point, so if a provider throws, the fields before it are already set and the ones after
   * it keep their old values.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    injectBus(instance, busProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSenderManager(instance, senderManagerProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectTutorApi(instance, tutorApiProvider.get());
    injectMessagingApi(instance, messagingApiProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  /**
   * Assigns the field directly, so BaseFragment must keep bus visible to this package. A null bus
   * is stored as it is, with no check.
   */
  public static void injectBus(BaseFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPreferences(BaseFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(BaseFragment instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectSenderManager(BaseFragment instance, SenderManager senderManager) {
    instance.senderManager = senderManager;
  }

  public static void injectPushManager(BaseFragment instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectTutorApi(BaseFragment instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectMessagingApi(BaseFragment instance, MessagingApi messagingApi) {
    instance.messagingApi = messagingApi;
  }

  public static void injectUserManager(BaseFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectConnectivityManager(
      BaseFragment instance, ConnectivityManager connectivityManager) {
    // Like the other setters, this is a plain field write with no null check. Calling it after
    // injectMembers replaces the injected value for this one field only.
    instance.connectivityManager = connectivityManager;
  }
}
