/*
 * Provides the singleton Dagger component that supplies the messaging graph, built from the
 * messaging and thread presentation modules. Injector holds it in a static field: init builds it
 * from the app's collaborators, setComponent installs a given one, and getComponent returns
 * whatever was stored last.
 */
package com.dravano.messaging;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule;
import com.dravano.tally.Tally;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * A scoped dagger component to inject the MessagingGraph
 */
@Singleton
@Component(modules = {MessagingModule.class, MessageThreadPresentationModule.class})
public interface MessagingComponent extends MessagingGraph {
  class Injector {
    private static MessagingComponent component;
    /**
     * When true, init leaves the stored component untouched, so a component set with
     * setComponent(c, true) is not replaced.
     */
    private static boolean test = false;

    protected Injector() {}

    static void init(Context context,
                     MessagingConfiguration config,
                     Bus bus,
                     UserManager userManager,
                     Tally tally,
                     ConnectivityManager connectivityManager,
                     AttachmentsDownloader attachmentsDownloader,
                     DownloaderConfig downloaderConfig,
                     OkHttpClient okHttpClient) {
      if (!test) {
        // DaggerMessagingComponent is the Dagger-generated implementation of this interface. All
        // collaborators reach MessagingModule through one constructor call.
        MessagingComponent component = DaggerMessagingComponent.builder()
            .messagingModule(new MessagingModule(context, config, bus, userManager, tally,
                connectivityManager, attachmentsDownloader, downloaderConfig, okHttpClient))
            .messageThreadPresentationModule(new MessageThreadPresentationModule())
            .build();
        setComponent(component, false);
      }
    }

    public static void setComponent(MessagingComponent component, boolean test) {
      Injector.component = component;
      Injector.test = test;
    }

    /**
     * Returns null until init or setComponent has run.
     */
    public static MessagingComponent getComponent() {
      return component;
    }
  }
}
