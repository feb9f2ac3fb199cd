/*
 * Fills the injected fields of a ConnectionRequiredActivity, including the ones it inherits, from
 * eleven stored providers. injectMembers walks the hierarchy from the top: it sets BaseActivity
 * fields through that class's static setters, then LoggedInActivity's fields, then the activity's
 * own connectivityManager through the setter declared here. The activity requests injection in
 * onCreate, and its onStart registers a listener on connectivityManager. Injection therefore has
 * to finish before onStart, or that call would reach a null field.
 */
package com.dravano.tutorapp.presentation.account;

import com.squareup.otto.Bus;
import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.messaging.MessagingState;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseActivity_MembersInjector;
import com.dravano.tutorapp.presentation.LoggedInActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionRequiredActivity_MembersInjector implements MembersInjector<ConnectionRequiredActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PromotionApi> promotionApiProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<MessagingState> messagingStateProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Only stores the providers; the argument order matches create and must stay aligned with it.
   */
  public ConnectionRequiredActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider, Provider<SenderManager> senderManagerProvider,
      Provider<MessagingState> messagingStateProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
    this.configManagerProvider = configManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.promotionApiProvider = promotionApiProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.messagingStateProvider = messagingStateProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static MembersInjector<ConnectionRequiredActivity> create(
      Provider<Preferences> preferencesProvider, Provider<Bus> busProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<ConfigManager> configManagerProvider,
      Provider<PushManager> pushManagerProvider, Provider<TutorApi> tutorApiProvider,
      Provider<UserManager> userManagerProvider, Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<MessagingState> messagingStateProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectionRequiredActivity_MembersInjector(
        preferencesProvider,
        busProvider,
        analyticsProvider,
        configManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        userManagerProvider,
        promotionApiProvider,
        senderManagerProvider,
        messagingStateProvider,
        connectivityManagerProvider);
  }

  /**
   * Every provider is queried on each call, so values are resolved at injection time rather than
   * when the injector is built.
   */
  @Override
  public void injectMembers(ConnectionRequiredActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, promotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    // userManagerProvider.get is called a second time because LoggedInActivity has its own
    // userManager field besides BaseActivity's. The two fields hold the same object only if the
    // provider returns a shared instance.
    LoggedInActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, messagingStateProvider.get());
    // The activity's own field comes last, after both superclass levels are filled.
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  /**
   * Public and static, so any injector holding an instance can set this one field without building
   * a full injector.
   */
  public static void injectConnectivityManager(ConnectionRequiredActivity instance,
      ConnectivityManager connectivityManager) {
    // Direct assignment works because the field is package-private in ConnectionRequiredActivity,
    // which ties this class to the same package.
    instance.connectivityManager = connectivityManager;
  }
}
