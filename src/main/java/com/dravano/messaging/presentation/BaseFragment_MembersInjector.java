/*
 * Dagger MembersInjector that assigns the six BaseFragment fields from their providers. create and
 * the constructor only store the providers; injectMembers then asks each provider for a value in a
 * fixed order (bus, user manager, analytics, messaging, downloader config, preferences) and writes
 * it through the matching static inject method. Each static inject method can also set its one
 * field on its own, without an injector instance.
 */
package com.dravano.messaging.presentation;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.MessagingPreferences;
import com.dravano.messaging.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields directly, which is why the fields of BaseFragment are package-visible.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Providers are kept rather than values, so every injectMembers call makes a fresh get(), whose
   * binding scope decides whether the same instance comes back.
   */
  private final Provider<Bus> busProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingAnalytics> analyticsProvider;

  private final Provider<Messaging> messagingProvider;

  private final Provider<DownloaderConfig> downloaderConfigProvider;

  private final Provider<MessagingPreferences> messagingPreferencesProvider;

  public BaseFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MessagingAnalytics> analyticsProvider,
      Provider<Messaging> messagingProvider,
      Provider<DownloaderConfig> downloaderConfigProvider,
      Provider<MessagingPreferences> messagingPreferencesProvider) {
    this.busProvider = busProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.messagingProvider = messagingProvider;
    this.downloaderConfigProvider = downloaderConfigProvider;
    this.messagingPreferencesProvider = messagingPreferencesProvider;
  }

  /**
   * Static factory equivalent to calling the constructor; it adds no checks on the providers.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<Bus> busProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MessagingAnalytics> analyticsProvider,
      Provider<Messaging> messagingProvider,
      Provider<DownloaderConfig> downloaderConfigProvider,
      Provider<MessagingPreferences> messagingPreferencesProvider) {
    return new BaseFragment_MembersInjector(
        busProvider,
        userManagerProvider,
        analyticsProvider,
        messagingProvider,
        downloaderConfigProvider,
        messagingPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each get() runs here, at injection time rather than when the injector was built; if a
    // provider throws, the fields already assigned keep their values and the later ones stay
    // unset.
    injectBus(instance, busProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectMessaging(instance, messagingProvider.get());
    injectDownloaderConfig(instance, downloaderConfigProvider.get());
    injectMessagingPreferences(instance, messagingPreferencesProvider.get());
  }

  /**
   * Public and static so that a single field can be set without building an injector.
   */
  public static void injectBus(BaseFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectUserManager(BaseFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAnalytics(BaseFragment instance, MessagingAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectMessaging(BaseFragment instance, Messaging messaging) {
    instance.messaging = messaging;
  }

  public static void injectDownloaderConfig(
      BaseFragment instance, DownloaderConfig downloaderConfig) {
    instance.downloaderConfig = downloaderConfig;
  }

  public static void injectMessagingPreferences(
      BaseFragment instance, MessagingPreferences messagingPreferences) {
    instance.messagingPreferences = messagingPreferences;
  }
}
