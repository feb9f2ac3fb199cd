/*
 * Fills the @Inject fields of a LoggedInActivity from ten Providers. Fields declared by
 * BaseActivity are written through BaseActivity_MembersInjector's static setters. The two fields
 * LoggedInActivity declares itself are written by the setters here. The constructor and create()
 * only store the Providers; nothing is resolved until injectMembers runs.
 */
package com.dravano.tutorapp.presentation;

import com.squareup.otto.Bus;
import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.messaging.MessagingState;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggedInActivity_MembersInjector implements MembersInjector<LoggedInActivity> {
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

  /**
   * Only stores the Providers; none is called here, so every dependency is looked up at injection
   * time rather than when this injector is built.
   */
  public LoggedInActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<MessagingState> messagingStateProvider) {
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
  }

  /**
   * Static factory returning the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<LoggedInActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<MessagingState> messagingStateProvider) {
    return new LoggedInActivity_MembersInjector(
        preferencesProvider,
        busProvider,
        analyticsProvider,
        configManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        userManagerProvider,
        promotionApiProvider,
        senderManagerProvider,
        messagingStateProvider);
  }

  /**
   * The nine BaseActivity fields are written first and the two LoggedInActivity fields last, each
   * from one fresh Provider.get() call.
   */
  @Override
  public void injectMembers(LoggedInActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, promotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    // userManagerProvider.get() runs a second time for LoggedInActivity's own userManager field.
    // Whether this matches the one given to BaseActivity depends on the Provider's scope.
    injectUserManager(instance, userManagerProvider.get());
    injectMessagingState(instance, messagingStateProvider.get());
  }

  /**
   * Assigns the field directly, which works because LoggedInActivity.userManager has package
   * access and this class is in the same package.
   */
  public static void injectUserManager(LoggedInActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Direct assignment of the package-access messagingState field, done the same way as
   * injectUserManager.
   */
  public static void injectMessagingState(LoggedInActivity instance, MessagingState messagingState) {
    instance.messagingState = messagingState;
  }
}
