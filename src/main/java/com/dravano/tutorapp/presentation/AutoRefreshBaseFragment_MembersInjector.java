/*
 * Fills the nine injected dependencies of an AutoRefreshBaseFragment. The constructor, reached
 * through create, keeps one Provider per dependency. Nothing is resolved until injectMembers runs.
 * At that point it pulls a value from each provider and passes it, with the instance, to the
 * setter named for that field in BaseFragment_MembersInjector. No field of the fragment is written
 * in this class directly.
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

public final class AutoRefreshBaseFragment_MembersInjector implements MembersInjector<AutoRefreshBaseFragment> {
  /**
   * Providers are kept unresolved, so every injectMembers call asks them again for a value.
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
   * Every parameter has a distinct Provider type, so passing two of them in the wrong order fails
   * to compile rather than crossing fields.
   */
  public AutoRefreshBaseFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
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
   * Static factory that only forwards its nine arguments, in the same order, to the constructor.
   */
  public static MembersInjector<AutoRefreshBaseFragment> create(
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new AutoRefreshBaseFragment_MembersInjector(busProvider, preferencesProvider, analyticsProvider, senderManagerProvider, pushManagerProvider, tutorApiProvider, messagingApiProvider, userManagerProvider, connectivityManagerProvider);
  }

  @Override
  public void injectMembers(AutoRefreshBaseFragment instance) {
    // Calls get() once per provider per injection, in this fixed order. Whether a repeated
    // injection receives the same objects depends on how each provider's binding is scoped.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
  }
}
