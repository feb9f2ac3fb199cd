/*
 * Fills a MessageThreadActivity's injected fields from eleven Dagger providers. The constructor
 * and create only store the providers, and nothing is resolved until injectMembers runs.
 * injectMembers asks each provider for a value and writes it through static setters: first those
 * of BaseActivity's injector, then LoggedInActivity's, then this class's own. The activity asks
 * AppComponent to inject it in onCreate. That happens before onResume registers its bus
 * subscriber, which is the only code that reads messaging.
 */
package com.dravano.tutorapp.presentation.messaging;

import com.squareup.otto.Bus;
import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.messaging.Messaging;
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

/**
 * Dagger injector for this activity. It fills fields up the class chain: BaseActivity first, then
 * LoggedInActivity, then this class's own pushManager and messaging.
 */
public final class MessageThreadActivity_MembersInjector implements MembersInjector<MessageThreadActivity> {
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

  private final Provider<Messaging> messagingProvider;

  /**
   * Holds the providers unresolved, so one injector can serve every activity instance. Each
   * injection calls get() again.
   */
  public MessageThreadActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider, Provider<SenderManager> senderManagerProvider,
      Provider<MessagingState> messagingStateProvider, Provider<Messaging> messagingProvider) {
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
    this.messagingProvider = messagingProvider;
  }

  /**
   * Takes the same eleven providers in the same order as the constructor. Every Provider type in
   * the list differs from the others, so two swapped arguments would fail to compile rather than
   * fill the wrong field.
   */
  public static MembersInjector<MessageThreadActivity> create(
      Provider<Preferences> preferencesProvider, Provider<Bus> busProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<ConfigManager> configManagerProvider,
      Provider<PushManager> pushManagerProvider, Provider<TutorApi> tutorApiProvider,
      Provider<UserManager> userManagerProvider, Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<MessagingState> messagingStateProvider, Provider<Messaging> messagingProvider) {
    return new MessageThreadActivity_MembersInjector(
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
        messagingProvider);
  }

  /**
   * Setters run in class-chain order: base class first, then this class. pushManagerProvider.get()
   * is called twice, once for BaseActivity's setter and once for this class's field. Whether both
   * calls return one object depends on how that binding is scoped.
   */
  @Override
  public void injectMembers(MessageThreadActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, promotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    // userManagerProvider.get() runs a second time here, for LoggedInActivity's own setter. As
    // with pushManager, the two values are the same object only if the binding is scoped.
    // MessagingState, on the next line, comes only through LoggedInActivity and is not among
    // BaseActivity's values.
    LoggedInActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, messagingStateProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectMessaging(instance, messagingProvider.get());
  }

  /**
   * Public and static, so any injector can set this package-visible field without an instance of
   * this injector. injectMembers calls it after all the base-class setters.
   */
  public static void injectPushManager(MessageThreadActivity instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  /**
   * Sets the object that conversationThreadLoaded uses to map a channel to its legacy thread id.
   * It must be in place before onResume registers that handler on the bus.
   */
  public static void injectMessaging(MessageThreadActivity instance, Messaging messaging) {
    instance.messaging = messaging;
  }
}
