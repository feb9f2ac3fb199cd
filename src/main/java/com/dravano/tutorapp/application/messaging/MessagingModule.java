/*
 * Dagger module that builds the messaging layer's objects, each scoped @Singleton. Three adapters
 * wrap the app-side endpoint, user and connectivity services behind the messaging library's
 * interfaces. provideMessagingSystem combines those adapters with the bus, Tally, downloader and
 * HTTP client to start the static MessagingSystem and hand out its Messaging.
 */
package com.dravano.tutorapp.application.messaging;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.ConnectivityManager;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingConfiguration;
import com.dravano.messaging.MessagingSystem;
import com.dravano.messaging.UserManager;
import com.dravano.tally.Tally;
import com.dravano.tutorapp.application.api.ApiEndpoints;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class MessagingModule {

    @Provides @Singleton
    public MessagingState provideMessagingState() {
        return new MessagingStateImpl();
    }

    @Provides @Singleton
    public MessagingConfiguration provideMessagingConfiguration(Context context, ApiEndpoints 
                                                                        apiEndpoints) {
        return new MessagingConfigurationImpl(context, apiEndpoints);
    }

    /**
     * The parameter is the app's datastore UserManager; the return type is the messaging library's
     * UserManager of the same simple name.
     */
    @Provides @Singleton
    public UserManager provideUserManager(com.dravano.tutorapp.datastore.UserManager
                                                  nativeUserManager) {
            return new MessagingUserManagerImpl(nativeUserManager);
    }

    /**
     * Likewise takes the app's connectivity manager and returns the library's one. The adapter
     * subscribes to the native manager as soon as it is built.
     */
    @Provides @Singleton
    public ConnectivityManager provideConnectivityManager(
            com.dravano.tutorapp.application.connectivity.ConnectivityManager nativeManager) {
        return new MessagingConnectivityManagerImpl(nativeManager);
    }

    @Provides @Singleton
    public Messaging provideMessagingSystem(Context context,
                                            MessagingConfiguration configuration,
                                            Bus bus,
                                            UserManager userManager,
                                            Tally tally,
                                            ConnectivityManager connectivityManager,
                                            AttachmentsDownloader attachmentsDownloader,
                                            DownloaderConfig downloaderConfig,
                                            OkHttpClient okHttpClient) {
        // Order matters here: init receives every dependency first, and only afterwards is the
        // Messaging read back from MessagingSystem.
        MessagingSystem.init(context, configuration, bus, userManager, tally, connectivityManager,
                attachmentsDownloader, downloaderConfig, okHttpClient);
        return MessagingSystem.getMessaging();
    }
}
