/*
 * Keeps one shared instance that builds the messaging object graph through MessagingComponent and
 * exposes the injected Messaging. Callers must run init before getMessaging. Only the first init
 * call builds anything: later calls do nothing, even when they pass different dependencies.
 */
package com.dravano.messaging;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.tally.Tally;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class MessagingSystem {

  private static MessagingSystem messagingSystem;

  public static void init(Context appContext, MessagingConfiguration messagingConfiguration, Bus eventBus, UserManager userManager,
                          Tally tally, ConnectivityManager connectivityManager, AttachmentsDownloader
                              attachmentsDownloader, DownloaderConfig downloaderConfig, OkHttpClient okHttpClient) {
    // Once an instance exists, the arguments of any later call are dropped without notice.
    if (messagingSystem == null) {
      messagingSystem = new MessagingSystem(appContext, messagingConfiguration, eventBus, userManager, tally, connectivityManager,
          attachmentsDownloader, downloaderConfig, okHttpClient);
    }
  }

  /**
   * Goes through checkInitialized, so calling this before init throws instead of dereferencing a
   * null instance.
   */
  public static Messaging getMessaging() {
    checkInitialized();
    return messagingSystem.messaging;
  }

  /**
   * Package-visible so MessagingSystem_MembersInjector can assign it directly. It is set before
   * the constructor returns.
   */
  @Inject
  Messaging messaging;

  public MessagingSystem(Context appContext, MessagingConfiguration messagingConfiguration, Bus eventBus, UserManager userManager,
                          Tally tally,
                          ConnectivityManager connectivityManager,
                          AttachmentsDownloader attachmentsDownloader,
                          DownloaderConfig downloaderConfig,
                          OkHttpClient okHttpClient) {
    // The order matters: the injector must be set up with all dependencies before getComponent is
    // asked for the component, and inject then fills the messaging field.
    MessagingComponent.Injector.init(appContext, messagingConfiguration, eventBus, userManager, tally, connectivityManager, attachmentsDownloader, downloaderConfig, okHttpClient);
    MessagingComponent component = MessagingComponent.Injector.getComponent();
    component.inject(this);
  }

  private static void checkInitialized() {
    if (messagingSystem == null) throw new IllegalArgumentException("MessagingSystem must first be initialize.");
  }
}
