/*
 * Dagger member injector for TutorDefaultRateActivity. It keeps one Provider per dependency and,
 * in injectMembers, asks each provider for a value and assigns it to the activity. Fields declared
 * higher in the class chain are set through BaseActivity_MembersInjector,
 * LoggedInActivity_MembersInjector and ConnectionRequiredActivity_MembersInjector, in that order,
 * and the activity's own currency formatter is set last. Values are fetched at injection time, not
 * at construction, so each injectMembers call gets whatever its providers return at that moment.
 */
package com.dravano.tutorapp.presentation.account.rate;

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
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity_MembersInjector;

import dagger.MembersInjector;

import java.text.NumberFormat;

import javax.inject.Provider;

public final class TutorDefaultRateActivity_MembersInjector implements MembersInjector<TutorDefaultRateActivity> {
  /**
   * Twelve providers, one per injected value, listed in the same order as the constructor and
   * create() parameters.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  /**
   * Used twice in injectMembers, once for the BaseActivity field and once for the LoggedInActivity
   * field.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<PromotionApi> promotionApiProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<MessagingState> messagingStateProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * The only provider whose value goes to a field declared in TutorDefaultRateActivity itself.
   */
  private final Provider<NumberFormat> currencyFormatterProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public TutorDefaultRateActivity_MembersInjector(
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
   * Static factory taking the same twelve providers in the same order; it returns the injector
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<TutorDefaultRateActivity> create(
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
    return new TutorDefaultRateActivity_MembersInjector(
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
        connectivityManagerProvider,
        currencyFormatterProvider);
  }

  /**
   * Each get() happens here, once per assigned field. Because the UserManager provider is asked
   * twice, whether both fields hold the same object depends on how that provider is bound.
   */
  @Override
  public void injectMembers(TutorDefaultRateActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, promotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    // Second UserManager assignment, this time for the field that LoggedInActivity declares.
    LoggedInActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, messagingStateProvider.get());
    // Sets the field declared by ConnectionRequiredActivity before the activity's own field below.
    ConnectionRequiredActivity_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
  }

  /**
   * Public and static so the single field can be set without an injector instance. It writes the
   * package-visible currencyFormatter directly, which setHourlyRate and setOnlineHourlyRate later
   * use to format the row summaries.
   */
  public static void injectCurrencyFormatter(
      TutorDefaultRateActivity instance, NumberFormat currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }
}
