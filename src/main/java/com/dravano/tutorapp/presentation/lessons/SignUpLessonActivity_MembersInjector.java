/*
 * Fills the injectable fields of a SignUpLessonActivity from ten providers. The providers are
 * captured at construction, through create or the constructor, and are read only when
 * injectMembers runs, so each injection takes a value from every provider at that moment. The
 * fields that belong to the parent activity types are set first through their own static
 * injectors. The field that SignUpLessonActivity declares itself is set last.
 */
package com.dravano.tutorapp.presentation.lessons;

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
import com.dravano.tutorapp.presentation.BaseActivity_MembersInjector;
import com.dravano.tutorapp.presentation.LoggedInActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpLessonActivity_MembersInjector implements MembersInjector<SignUpLessonActivity> {
  /**
   * Each provider is stored without being read. get() is called only inside injectMembers, so
   * whether two injections share an object depends on how each provider is scoped.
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

  public SignUpLessonActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider, Provider<SenderManager> senderManagerProvider,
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
   * Static factory that only forwards all ten providers to the constructor in the same order.
   */
  public static MembersInjector<SignUpLessonActivity> create(
      Provider<Preferences> preferencesProvider, Provider<Bus> busProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<ConfigManager> configManagerProvider,
      Provider<PushManager> pushManagerProvider, Provider<TutorApi> tutorApiProvider,
      Provider<UserManager> userManagerProvider, Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<MessagingState> messagingStateProvider) {
    return new SignUpLessonActivity_MembersInjector(preferencesProvider, busProvider, analyticsProvider, configManagerProvider, pushManagerProvider, tutorApiProvider, userManagerProvider, promotionApiProvider, senderManagerProvider, messagingStateProvider);
  }

  @Override
  public void injectMembers(SignUpLessonActivity instance) {
   // Fields are filled from the top of the class hierarchy down: BaseActivity's first, then
   // LoggedInActivity's, then this activity's own.
   BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
   BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
   BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
   BaseActivity_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
   BaseActivity_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
   BaseActivity_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
   BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
   BaseActivity_MembersInjector.injectPromotionApi(instance, promotionApiProvider.get());
   BaseActivity_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
   // userManagerProvider is read a second time here. The LoggedInActivity field gets the same
   // object as the BaseActivity one only if the provider returns a shared instance.
   LoggedInActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
   LoggedInActivity_MembersInjector.injectMessagingState(instance, messagingStateProvider.get());
   // preferencesProvider is read again, this time for the field that SignUpLessonActivity declares
   // itself, after every inherited field has been set.
   injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance. It writes the value as
   * given, null included, and does no checks.
   */
  public static void injectPreferences(SignUpLessonActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
