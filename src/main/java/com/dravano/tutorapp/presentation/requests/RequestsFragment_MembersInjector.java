/*
 * Fills a RequestsFragment's injected fields from ten providers stored at construction.
 * injectMembers first passes nine values to BaseFragment_MembersInjector's static setters for the
 * inherited fields, then sets the fragment's own pushManager. Each provider's get() is called on
 * every injection, so a fragment injected twice receives whatever the providers return at that
 * time. The constructor and create take the providers in the same fixed order, and callers must
 * keep it. Two of the parameters share the type Provider<PushManager>, so swapping them would
 * still compile.
 */
package com.dravano.tutorapp.presentation.requests;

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

import javax.inject.Provider;

/**
 * Sets the BaseFragment fields of a RequestsFragment, then its own pushManager.
 */
public final class RequestsFragment_MembersInjector implements MembersInjector<RequestsFragment> {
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
   * Supplies the fragment's own pushManager field; pushManagerProvider above fills the inherited
   * one, and the two providers are never compared or shared here.
   */
  private final Provider<PushManager> pushManager2Provider;

  public RequestsFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<PushManager> pushManager2Provider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.pushManager2Provider = pushManager2Provider;
  }

  /**
   * Takes the same parameters, in the same order, as the constructor and stores each as given with
   * no null check.
   */
  public static MembersInjector<RequestsFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<PushManager> pushManager2Provider) {
    return new RequestsFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        senderManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        messagingApiProvider,
        userManagerProvider,
        connectivityManagerProvider,
        pushManager2Provider);
  }

  @Override
  public void injectMembers(RequestsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    // Runs after every inherited setter, so the subclass field is the last one written.
    injectPushManager(instance, pushManager2Provider.get());
  }

  /**
   * Public and static so a caller can set this field on an instance without building the injector;
   * the value, null included, is written with no check.
   */
  public static void injectPushManager(RequestsFragment instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }
}
