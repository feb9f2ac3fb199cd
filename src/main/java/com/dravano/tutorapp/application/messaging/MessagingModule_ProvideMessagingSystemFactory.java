/*
 * Factory that assembles the Messaging object from nine dependencies, holding one provider per
 * parameter of MessagingModule.provideMessagingSystem. get() resolves all nine and calls the
 * module, which initialises the static MessagingSystem and returns its Messaging. The static proxy
 * does the same with values already resolved. Either path rejects a null Messaging with the
 * message shown.
 */
package com.dravano.tutorapp.application.messaging;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.ConnectivityManager;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingConfiguration;
import com.dravano.messaging.UserManager;
import com.dravano.tally.Tally;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MessagingModule_ProvideMessagingSystemFactory implements Factory<Messaging> {
  private final MessagingModule module;

  private final Provider<Context> contextProvider;

  /**
   * Feeds the configuration object whose Pusher settings and API URLs the messaging system
   * receives at init.
   */
  private final Provider<MessagingConfiguration> messagingConfigurationProvider;

  private final Provider<Bus> busProvider;

  /**
   * Supplies the library-side UserManager, not the app's datastore one; the module's adapter sits
   * between the two.
   */
  private final Provider<UserManager> messagingUserManagerProvider;

  private final Provider<Tally> tallyProvider;

  /**
   * Likewise supplies the library-side ConnectivityManager, whose adapter relays change events
   * from the app's own monitor.
   */
  private final Provider<ConnectivityManager> messagingConnectivityManagerProvider;

  private final Provider<AttachmentsDownloader> attachmentsDownloaderProvider;

  private final Provider<DownloaderConfig> downloaderConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Only stores the ten references and reads no provider, so constructing the factory never
   * triggers MessagingSystem.init.
   */
  public MessagingModule_ProvideMessagingSystemFactory(
      MessagingModule module,
      Provider<Context> contextProvider,
      Provider<MessagingConfiguration> messagingConfigurationProvider,
      Provider<Bus> busProvider,
      Provider<UserManager> messagingUserManagerProvider,
      Provider<Tally> tallyProvider,
      Provider<ConnectivityManager> messagingConnectivityManagerProvider,
      Provider<AttachmentsDownloader> attachmentsDownloaderProvider,
      Provider<DownloaderConfig> downloaderConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.messagingConfigurationProvider = messagingConfigurationProvider;
    this.busProvider = busProvider;
    this.messagingUserManagerProvider = messagingUserManagerProvider;
    this.tallyProvider = tallyProvider;
    this.messagingConnectivityManagerProvider = messagingConnectivityManagerProvider;
    this.attachmentsDownloaderProvider = attachmentsDownloaderProvider;
    this.downloaderConfigProvider = downloaderConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Messaging get() {  
    // Providers are read left to right in parameter order. Every call re-runs the module method,
    // so MessagingSystem.init is invoked again with freshly resolved values before the Messaging
    // is fetched.
    Messaging result = Preconditions.checkNotNull(module.provideMessagingSystem(contextProvider.get(), messagingConfigurationProvider.get(), busProvider.get(), messagingUserManagerProvider.get(), tallyProvider.get(), messagingConnectivityManagerProvider.get(), attachmentsDownloaderProvider.get(), downloaderConfigProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Static convenience constructor that takes the same ten arguments, in the same order, as the
   * public constructor.
   */
  public static MessagingModule_ProvideMessagingSystemFactory create(
      MessagingModule module,
      Provider<Context> contextProvider,
      Provider<MessagingConfiguration> messagingConfigurationProvider,
      Provider<Bus> busProvider,
      Provider<UserManager> messagingUserManagerProvider,
      Provider<Tally> tallyProvider,
      Provider<ConnectivityManager> messagingConnectivityManagerProvider,
      Provider<AttachmentsDownloader> attachmentsDownloaderProvider,
      Provider<DownloaderConfig> downloaderConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider) {  
    return new MessagingModule_ProvideMessagingSystemFactory(module, contextProvider, messagingConfigurationProvider, busProvider, messagingUserManagerProvider, tallyProvider, messagingConnectivityManagerProvider, attachmentsDownloaderProvider, downloaderConfigProvider, okHttpClientProvider);
  }

  /** Proxies {@link MessagingModule#provideMessagingSystem(Context, MessagingConfiguration, Bus, UserManager, Tally, ConnectivityManager, AttachmentsDownloader, DownloaderConfig, OkHttpClient)}. */
  public static Messaging proxyProvideMessagingSystem(MessagingModule instance, Context context, MessagingConfiguration configuration, Bus bus, UserManager userManager, Tally tally, ConnectivityManager connectivityManager, AttachmentsDownloader attachmentsDownloader, DownloaderConfig downloaderConfig, OkHttpClient okHttpClient) {  
    // Used when the nine dependencies are already at hand. It still goes through the module, so
    // MessagingSystem.init runs on this path as well.
    return Preconditions.checkNotNull(instance.provideMessagingSystem(context, configuration, bus, userManager, tally, connectivityManager, attachmentsDownloader, downloaderConfig, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");  
  }
}
