/*
 * Sets the nine @Inject fields of a BaseActivity. The constructor, reached through create, keeps
 * one Provider per field. When injectMembers runs, it asks each provider for a value and writes it
 * through the matching static inject method, which assigns the package-private field directly.
 * These static methods can also be called on their own with a ready value.
 */
package com.dravano.tutorapp.presentation;

import com.squareup.otto.Bus;
import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are stored unresolved; values are fetched only when injectMembers runs.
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

  /**
   * All nine parameter types differ, so a misordered call fails to compile instead of crossing
   * fields.
   */
  public BaseActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
    this.configManagerProvider = configManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.promotionApiProvider = promotionApiProvider;
    this.senderManagerProvider = senderManagerProvider;
  }

  /**
   * Forwards the arguments, in the same order, to the constructor.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<Preferences> preferencesProvider, Provider<Bus> busProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider) {
    return new BaseActivity_MembersInjector(preferencesProvider, busProvider, analyticsProvider, configManagerProvider, pushManagerProvider, tutorApiProvider, userManagerProvider, promotionApiProvider, senderManagerProvider);
  }

  /**
   * Makes one get() per provider per call, in this order. Injecting the same activity twice
   * replaces each field with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectBus(instance, busProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectTutorApi(instance, tutorApiProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPromotionApi(instance, promotionApiProvider.get());
    injectSenderManager(instance, senderManagerProvider.get());
  }

  /**
   * A plain assignment to a package-private field, which is why this class shares BaseActivity's
   * package. No null check is made, so a null value is stored as is.
   */
  public static void injectPreferences(BaseActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBus(BaseActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAnalytics(BaseActivity instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectConfigManager(BaseActivity instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectPushManager(BaseActivity instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectTutorApi(BaseActivity instance, TutorApi tutorApi) {
    instance.tutorApi = tutorApi;
  }

  public static void injectUserManager(BaseActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPromotionApi(BaseActivity instance, PromotionApi promotionApi) {
    instance.promotionApi = promotionApi;
  }

  /**
   * BaseActivity reads senderManager from onResume on, so this field must be set before the
   * activity resumes.
   */
  public static void injectSenderManager(BaseActivity instance, SenderManager senderManager) {
    instance.senderManager = senderManager;
  }
}
