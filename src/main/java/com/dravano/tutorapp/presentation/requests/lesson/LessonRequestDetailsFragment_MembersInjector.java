/*
 * Fills the dependency fields of a LessonRequestDetailsFragment from eleven providers. The
 * providers are stored when the injector is built by the constructor or by create, and no value is
 * fetched until injectMembers runs. On each injectMembers call, one value is pulled from every
 * provider in a fixed order. The first nine values go through the static setters of
 * BaseFragment_MembersInjector, and the last two are written straight into fields of the fragment
 * by this class's own static methods.
 */
package com.dravano.tutorapp.presentation.requests.lesson;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.tutor.TutorApi;
import com.dravano.messaging.Messaging;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Handles only LessonRequestDetailsFragment. The fields it shares with other fragments are set by
 * delegating to BaseFragment_MembersInjector, so that logic is not repeated here.
 */
public final class LessonRequestDetailsFragment_MembersInjector implements MembersInjector<LessonRequestDetailsFragment> {
  /**
   * get() is called on every provider once per injectMembers call, so whatever each provider
   * returns at that moment is what the fragment receives.
   */
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<AttachmentsDownloader> attachmentsDownloaderProvider;

  private final Provider<Messaging> messagingProvider;

  /**
   * Providers are only stored here, not called, and none are null-checked. A null provider fails
   * with a NullPointerException only when injectMembers reaches it.
   */
  public LessonRequestDetailsFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<AttachmentsDownloader> attachmentsDownloaderProvider,
      Provider<Messaging> messagingProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.attachmentsDownloaderProvider = attachmentsDownloaderProvider;
    this.messagingProvider = messagingProvider;
  }

  /**
   * Static factory equivalent to the constructor. Every parameter has a distinct type, so passing
   * them in the wrong order does not compile.
   */
  public static MembersInjector<LessonRequestDetailsFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<AttachmentsDownloader> attachmentsDownloaderProvider,
      Provider<Messaging> messagingProvider) {
    return new LessonRequestDetailsFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        senderManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        messagingApiProvider,
        userManagerProvider,
        connectivityManagerProvider,
        attachmentsDownloaderProvider,
        messagingProvider);
  }

  /**
   * Base-class fields are set before the fragment's own two fields. If a provider's get() throws,
   * the fields after it in this order stay unset.
   */
  @Override
  public void injectMembers(LessonRequestDetailsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    // These two fields are declared on LessonRequestDetailsFragment rather than its base class, so
    // they use this class's own setters instead of BaseFragment_MembersInjector.
    injectAttachmentsDownloader(instance, attachmentsDownloaderProvider.get());
    injectMessaging(instance, messagingProvider.get());
  }

  /**
   * Writes the field directly, with no accessor. The field must stay visible to this package for
   * this assignment to compile.
   */
  public static void injectAttachmentsDownloader(
      LessonRequestDetailsFragment instance, AttachmentsDownloader attachmentsDownloader) {
    instance.attachmentsDownloader = attachmentsDownloader;
  }

  /**
   * Public and static so a single field can be set without running the full injectMembers pass.
   */
  public static void injectMessaging(LessonRequestDetailsFragment instance, Messaging messaging) {
    instance.messaging = messaging;
  }
}
