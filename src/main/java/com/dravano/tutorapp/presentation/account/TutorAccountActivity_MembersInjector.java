/*
 * Fills a TutorAccountActivity's injected fields from twelve providers held at construction. The
 * dependency framework obtains an instance through create and then calls injectMembers on each
 * activity. That call first sets the fields declared by the activity's ancestor classes, through
 * their own injector helpers, and then sets the one field this class owns. Each provider is asked
 * for a value on every injectMembers call, so the activity receives whatever instance each
 * provider returns at that moment.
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

import java.text.NumberFormat;

import javax.inject.Provider;

public final class TutorAccountActivity_MembersInjector implements MembersInjector<TutorAccountActivity> {
  /**
   * Each field holds one provider, and none is read until injectMembers runs, so building the
   * injector resolves no dependency.
   */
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

  private final Provider<NumberFormat> currencyFormatterProvider;

  /**
   * Stores the providers as given without null checks; a null provider only fails later, when
   * injectMembers calls get on it.
   */
  public TutorAccountActivity_MembersInjector(
      Provider<Preferences> preferencesProvider, 
      Provider<Bus> busProvider, 
      Provider<TutorAnalytics> analyticsProvider, 
      Provider<ConfigManager> configManagerProvider, 
      Provider<PushManager> pushManagerProvider, 
      Provider<TutorApi> tutorApiProvider, 
      Provider<UserManager> userManagerProvider, 
      Provider<PromotionApi> promotionApiProvider, 
      Provider<SenderManager> senderManagerProvider, 
      Provider<MessagingState> messagingStateProvider, 
      Provider<ConnectivityManager> connectivityManagerProvider, 
      Provider<NumberFormat> currencyFormatterProvider) {  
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
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so both ways of building the injector
   * give identical objects.
   */
  public static MembersInjector<TutorAccountActivity> create(
      Provider<Preferences> preferencesProvider, 
      Provider<Bus> busProvider, 
      Provider<TutorAnalytics> analyticsProvider, 
      Provider<ConfigManager> configManagerProvider, 
      Provider<PushManager> pushManagerProvider, 
      Provider<TutorApi> tutorApiProvider, 
      Provider<UserManager> userManagerProvider, 
      Provider<PromotionApi> promotionApiProvider, 
      Provider<SenderManager> senderManagerProvider, 
      Provider<MessagingState> messagingStateProvider, 
      Provider<ConnectivityManager> connectivityManagerProvider, 
      Provider<NumberFormat> currencyFormatterProvider) {  
    return new TutorAccountActivity_MembersInjector(
        preferencesProvider, busProvider, analyticsProvider, configManagerProvider, pushManagerProvider, tutorApiProvider, userManagerProvider, promotionApiProvider, senderManagerProvider, messagingStateProvider, connectivityManagerProvider, currencyFormatterProvider);
  }

  @Override
  public void injectMembers(TutorAccountActivity instance) {  
    // Fields are set from the base class downward: the BaseActivity fields first, then
    // LoggedInActivity's, then ConnectionRequiredActivity's, and last the currency formatter that
    // this activity declares itself.
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, promotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    // The user manager provider is queried a second time for the LoggedInActivity field, so the
    // two user manager fields share one object only if that provider returns the same instance on
    // each get.
    LoggedInActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, messagingStateProvider.get());
    ConnectionRequiredActivity_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
  }

  /**
   * Assigns the field directly, so TutorAccountActivity.currencyFormatter must stay visible within
   * this package for this to compile; being public and static, it can be called without an
   * injector instance.
   */
  public static void injectCurrencyFormatter(TutorAccountActivity instance, NumberFormat currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }
}
