/*
 * Dagger member injection for the thread fragment. The constructor, or create, stores seven
 * providers, and injectMembers reads each one once and writes its value into the fragment. Six
 * values go into fields declared by the base fragment, through BaseFragment_MembersInjector's
 * static setters, and the seventh into this fragment's own field. No provider is read until
 * injectMembers runs, so each injection gets whatever the bindings give at that moment.
 */
package com.dravano.messaging.presentation.thread;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.MessagingPreferences;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloader;
import com.dravano.messaging.presentation.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base fragment's fields, then the fragment's own attachmentsDownloader, which is
 * package-visible for this reason.
 */
public final class MessageThreadFragment_MembersInjector
    implements MembersInjector<MessageThreadFragment> {
  /**
   * The first six providers come in the same order as the base fragment setters they feed in
   * injectMembers.
   */
  private final Provider<Bus> busProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingAnalytics> analyticsProvider;

  private final Provider<Messaging> messagingProvider;

  private final Provider<DownloaderConfig> downloaderConfigProvider;

  private final Provider<MessagingPreferences> messagingPreferencesProvider;

  /**
   * The only provider whose value lands in a field of this fragment rather than one of its base.
   */
  private final Provider<TwilioAttachmentsDownloader> attachmentsDownloaderProvider;

  public MessageThreadFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MessagingAnalytics> analyticsProvider,
      Provider<Messaging> messagingProvider,
      Provider<DownloaderConfig> downloaderConfigProvider,
      Provider<MessagingPreferences> messagingPreferencesProvider,
      Provider<TwilioAttachmentsDownloader> attachmentsDownloaderProvider) {
    this.busProvider = busProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.messagingProvider = messagingProvider;
    this.downloaderConfigProvider = downloaderConfigProvider;
    this.messagingPreferencesProvider = messagingPreferencesProvider;
    this.attachmentsDownloaderProvider = attachmentsDownloaderProvider;
  }

  /**
   * Passes the providers to the constructor in the same order. All seven types differ, so a
   * swapped pair of arguments would fail to compile.
   */
  public static MembersInjector<MessageThreadFragment> create(
      Provider<Bus> busProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MessagingAnalytics> analyticsProvider,
      Provider<Messaging> messagingProvider,
      Provider<DownloaderConfig> downloaderConfigProvider,
      Provider<MessagingPreferences> messagingPreferencesProvider,
      Provider<TwilioAttachmentsDownloader> attachmentsDownloaderProvider) {
    return new MessageThreadFragment_MembersInjector(
        busProvider,
        userManagerProvider,
        analyticsProvider,
        messagingProvider,
        downloaderConfigProvider,
        messagingPreferencesProvider,
        attachmentsDownloaderProvider);
  }

  @Override
  public void injectMembers(MessageThreadFragment instance) {
    // The base fields are set before the subclass field, so the base fragment's dependencies are
    // already in place when attachmentsDownloader is written.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectMessaging(instance, messagingProvider.get());
    BaseFragment_MembersInjector.injectDownloaderConfig(instance, downloaderConfigProvider.get());
    BaseFragment_MembersInjector.injectMessagingPreferences(
        instance, messagingPreferencesProvider.get());
    injectAttachmentsDownloader(instance, attachmentsDownloaderProvider.get());
  }

  /**
   * Being public and static, it can be called without an injector instance, the same way
   * injectMembers calls the base fragment's setters.
   */
  public static void injectAttachmentsDownloader(
      MessageThreadFragment instance, TwilioAttachmentsDownloader attachmentsDownloader) {
    instance.attachmentsDownloader = attachmentsDownloader;
  }
}
