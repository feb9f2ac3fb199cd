/*
 * Dagger MembersInjector for SettingsActivity. It holds one Provider for each injected field along
 * the activity's class chain. injectMembers takes a value from each provider at the moment it is
 * called and assigns it. Fields of the base classes are written through their own injectors'
 * static methods; only analytics is assigned directly here.
 */
package com.dravano.tutorapp.presentation.settings;

import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.messaging.MessagingState;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseActivity_MembersInjector;
import com.dravano.tutorapp.presentation.LoggedInActivity_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity's fields, then LoggedInActivity's, then SettingsActivity's own analytics.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  /**
   * Feeds the analytics field of BaseActivity; analytics2Provider feeds the one SettingsActivity
   * declares, so the same type is requested twice.
   */
  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  /**
   * Read twice in injectMembers, for the BaseActivity field and for the LoggedInActivity field;
   * whether both get the same object depends on how UserManager is scoped in the component.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<PromotionApi> promotionApiProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<MessagingState> messagingStateProvider;

  /**
   * Separate provider for SettingsActivity.analytics; it yields the same instance as
   * analyticsProvider only if the binding is scoped.
   */
  private final Provider<TutorAnalytics> analytics2Provider;

  /**
   * Only stores the providers; no value is resolved until injectMembers runs.
   */
  public SettingsActivity_MembersInjector(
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
      Provider<TutorAnalytics> analytics2Provider) {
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
    this.analytics2Provider = analytics2Provider;
  }

  /**
   * Takes the same eleven providers in the same order as the constructor; swapping two of one
   * type, such as the two TutorAnalytics providers, would still compile but fill the wrong field.
   */
  public static MembersInjector<SettingsActivity> create(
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
      Provider<TutorAnalytics> analytics2Provider) {
    return new SettingsActivity_MembersInjector(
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
        analytics2Provider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Each get() happens at this moment, in order, so a provider that throws leaves every later
    // field unset.
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, promotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, messagingStateProvider.get());
    // The subclass's own field is filled after all superclass fields.
    injectAnalytics(instance, analytics2Provider.get());
  }

  /**
   * Public and static like the BaseActivity_MembersInjector methods called above; the direct write
   * relies on the field's package access, which is why this class sits in the activity's package.
   */
  public static void injectAnalytics(SettingsActivity instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }
}
