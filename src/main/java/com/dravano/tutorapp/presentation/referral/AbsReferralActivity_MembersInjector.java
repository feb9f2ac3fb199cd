/*
 * Injects any AbsReferralActivity, such as TutorReferralActivity, from ten providers. create and
 * the constructor only keep the providers. injectMembers calls get() once on each: nine values go
 * through BaseActivity_MembersInjector's setters, in the same order MessageThreadActivity's
 * injector uses, and the tenth sets the formatter. It works on the AbsReferralActivity type, so
 * fields declared only in a subclass are not set here.
 */
package com.dravano.tutorapp.presentation.referral;

import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseActivity_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.text.NumberFormat;

import javax.inject.Provider;

/**
 * Fills BaseActivity's fields, then the activity's own currency formatter (the one without cents).
 * LoggedInActivity's fields are not part of it.
 */
public final class AbsReferralActivity_MembersInjector implements MembersInjector<AbsReferralActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PromotionApi> promotionApiProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  /**
   * The parameter order must match create's. All ten Provider types differ, so swapped arguments
   * fail to compile.
   */
  public AbsReferralActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
    this.configManagerProvider = configManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.promotionApiProvider = promotionApiProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.currencyFormatProvider = currencyFormatProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, so callers see only injectMembers.
   */
  public static MembersInjector<AbsReferralActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PromotionApi> promotionApiProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    return new AbsReferralActivity_MembersInjector(
        preferencesProvider,
        busProvider,
        analyticsProvider,
        configManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        userManagerProvider,
        promotionApiProvider,
        senderManagerProvider,
        currencyFormatProvider);
  }

  /**
   * Each call asks every provider once. An instance recreated after rotation is therefore filled
   * again, and whether it gets the same objects as before depends on how each binding is scoped.
   */
  @Override
  public void injectMembers(AbsReferralActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, configManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, promotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    // Runs last, after the base fields. onCreate reads the formatter only after the inject call
    // returns, so by then all ten values are in place.
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }

  /**
   * Public and static, so code holding no injector instance can set the package-visible field
   * directly.
   */
  public static void injectCurrencyFormat(AbsReferralActivity instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }
}
