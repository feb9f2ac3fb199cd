/*
 * Wires the messaging feature for Dagger. Objects built outside are passed into the constructor
 * and handed back by pass-through providers, while the other providers build the rest from them.
 * The pieces chain together: the HTTP authorizer feeds the Pusher client, which feeds
 * MessagingRealTime, and both MessagingConnectionManager and Messaging depend on that. The Room
 * database is wrapped by MessagingDatabase, which the sync and message use cases share. The one
 * OkHttpClient backs the file, messaging, radio and citizen APIs. Providers marked @Singleton
 * build once per component; the unscoped ones run again on every injection.
 */
package com.dravano.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.google.gson.Gson;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.util.HttpAuthorizer;
import com.pusher.client.util.UrlEncodedConnectionFactory;
import com.squareup.otto.Bus;
import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.citizen.CitizenFactory;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.FileFactory;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.MessagingFactory;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.RadioFactory;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.db.Database;
import com.dravano.messaging.file.FileManager;
import com.dravano.messaging.file.FileManagerImpl;
import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloader;
import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloaderImpl;
import com.dravano.messaging.listeners.PresenceChannelListener;
import com.dravano.messaging.listeners.PrivateChannelListener;
import com.dravano.messaging.model.TwilioChannelsData;
import com.dravano.messaging.model.TwilioChannelsDataImpl;
import com.dravano.messaging.presentation.thread.use.LeaveChannel;
import com.dravano.tally.Tally;
import com.dravano.tally.integrations.timber.TallyTimber;

import dagger.Provides;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Each field is set once in the constructor, and the providers that just return a field make the
 * caller's own instance the one every injection site receives.
 */
@dagger.Module
public class MessagingModule
{
    @NonNull
    private final Context context;

    /**
     * Supplies the Pusher auth URL and app key and the base URLs of the four HTTP APIs.
     */
    @NonNull
    private final MessagingConfiguration configuration;

    @NonNull
    private final Bus bus;

    @NonNull
    private final UserManager userManager;

    /**
     * Read only by provideMessagingAnalytics.
     */
    @NonNull
    private final Tally tally;

    @NonNull
    private final ConnectivityManager connectivityManager;

    @NonNull
    private final AttachmentsDownloader attachmentsDownloader;

    @NonNull
    private final DownloaderConfig downloaderConfig;

    @NonNull
    private final OkHttpClient okHttpClient;

    public MessagingModule(@NonNull Context context, @NonNull MessagingConfiguration configuration,
                           @NonNull Bus bus, @NonNull UserManager userManager, @NonNull Tally tally,
                           @NonNull ConnectivityManager connectivityManager,
                           @NonNull AttachmentsDownloader downloader,
                           @NonNull DownloaderConfig downloaderConfig,
                           @NonNull OkHttpClient okHttpClient)
    {

        this.context = context;
        this.configuration = configuration;
        this.bus = bus;
        this.userManager = userManager;
        this.tally = tally;
        this.connectivityManager = connectivityManager;
        this.attachmentsDownloader = downloader;
        this.downloaderConfig = downloaderConfig;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Exposes the constructor's context so that providers taking a Context parameter, such as the
     * file manager, database and preferences, resolve it through the graph.
     */
    @Provides
    public Context provideContext()
    {
        return context;
    }

    @Provides @Singleton
    public FileManager provideFileManager(Context context)
    {
        return new FileManagerImpl(context);
    }

    /**
     * One Room database named "messaging" per component. fallbackToDestructiveMigration makes Room
     * drop and recreate the tables when no migration path exists to the new schema version, so
     * stored data is lost on such an upgrade. allowMainThreadQueries stops Room from throwing when
     * a query runs on the main thread.
     */
    @Provides @Singleton
    public Database providesRoomDatabase(Context context) {
        return Room.databaseBuilder(context, Database.class, "messaging")
                       .allowMainThreadQueries()
                       .fallbackToDestructiveMigration()
                       .build();
    }

    /**
     * Every use case provider below, plus the real-time manager and Messaging, receives this
     * single instance.
     */
    @Provides @Singleton
    public MessagingDatabase providesMessagingDatabase(Database database, Bus bus,
                                                       UserManager userManager)
    {
        return new MessagingDatabaseImpl(database, bus, userManager);
    }

    @Provides @Singleton
    public HttpAuthorizer provideHttpAuthorizer(UserManager userManager)
    {
        String pusherAuthUrl = configuration.getPusherAuthUrl();

        // The id is read once, when the singleton authorizer is first built, and stored as a
        // decimal string, so id 42 becomes user_id=42 in the header map handed to the connection
        // factory.
        long currentUserId = userManager.getCurrentUserId();
        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("user_id", Long.toString(currentUserId));
        UrlEncodedConnectionFactory connectionFactory = new UrlEncodedConnectionFactory(headers);

        return new MessagingAuthorizer(pusherAuthUrl, userManager, connectionFactory);
    }

    @Provides @Singleton
    public Pusher providePusher(HttpAuthorizer authorizer)
    {
        // The authorizer is what Pusher calls to sign private and presence channel subscriptions;
        // reconnection is capped at 10 attempts, after which the client stops retrying by itself.
        PusherOptions pusherOptions =
            new PusherOptions().setAuthorizer(authorizer).setMaxReconnectionAttempts(10);
        String pusherAppKey = configuration.getPusherAppKey();

        return new Pusher(pusherAppKey, pusherOptions);
    }

    /**
     * Takes Providers rather than listeners, so the real-time manager can obtain a new listener on
     * each get(); both listener providers below are unscoped and construct a new object per call.
     */
    @Provides @Singleton
    public MessagingRealTime provideMessagingRealTimeManager(Pusher pusher, Bus bus,
                                                             UserManager userManager,
                                                             MessagingDatabase database,
                                                             Provider<PrivateChannelListener> cli,
                                                             Provider<PresenceChannelListener> cli2)
    {
        return new MessagingRealTimePusherImpl(pusher, bus, userManager, database, cli, cli2);
    }

    /**
     * The four use cases arrive as Providers of unscoped bindings, so each get() inside Messaging
     * yields a newly constructed object rather than a shared one.
     */
    @Provides @Singleton
    public Messaging provideMessaging(UserManager userManager, MessagingApi messagingApi,
                                      CitizenApi citizenApi, RadioApi radioApi, Bus bus,
                                      MessagingDatabase database, MessagingRealTime realTimeManager,
                                      MessagingConnectionManager connectionManager,
                                      Provider<MarkAsReadConversationThread> markAsReadProvider,
                                      Provider<SendConversationMessage> sendProvider,
                                      Provider<MessageThreadsSync> syncProvider,
                                      Provider<MessageThreadSync> threadSyncProvider)
    {

        return new MessagingImpl(userManager, messagingApi, citizenApi, radioApi, bus, database,
                                 realTimeManager, connectionManager, markAsReadProvider,
                                 sendProvider, syncProvider, threadSyncProvider);
    }

    /**
     * Receives the same singleton MessagingRealTime as Messaging, so both act on one Pusher
     * client.
     */
    @Provides @Singleton
    public MessagingConnectionManager provideMessagingConnectionManager
        (
            Context context, UserManager userManager, ConnectivityManager connectivityManager,
            MessagingRealTime realTime
        )
    {

        return new MessagingConnectionManager(context, userManager, connectivityManager, realTime);
    }

    /**
     * Unscoped: it runs on every request and builds a new use case from the shared singletons.
     */
    @Provides
    public MarkAsReadConversationThread provideMarkAsReadConversationThread
        (
            Bus bus, UserManager userManager, MessagingApi messagingApi, RadioApi radioApi,
            MessagingDatabase database, MessagingAnalytics analytics
        )
    {
        return new MarkAsReadConversationThread(bus, userManager, messagingApi,
                                                radioApi, database, analytics);
    }

    /**
     * Also unscoped; unlike mark-as-read, it needs FileManager and FileApi as well as the
     * messaging API.
     */
    @Provides
    public SendConversationMessage provideSendConversationMessage
        (
            FileManager fileManager, Bus bus, FileApi fileApi, MessagingApi messagingApi,
            MessagingDatabase db, MessagingAnalytics analytics, UserManager userManager
        ) {

        return new SendConversationMessage(fileManager, bus, fileApi, messagingApi,
                                           db, analytics, userManager);
    }

    /**
     * MessageThreadsSync also takes FileApi, whereas MessageThreadSync below works from the
     * messaging API and database only.
     */
    @Provides
    public MessageThreadsSync provideMessageThreadsSync
        (
            UserManager userManager, MessagingApi mApi, FileApi fApi, MessagingDatabase db
        ) {

        return new MessageThreadsSync(userManager, mApi, fApi, db);
    }

    @Provides
    public MessageThreadSync provideMessageThreadSync
        (
            UserManager userManager, MessagingApi messagingApi, MessagingDatabase db
        ) {

        return new MessageThreadSync(userManager, messagingApi, db);
    }


    /**
     * The presence listener gets its Gson from provideGson, which is unscoped, so
     * MessagingFactory.createGson is called again for each listener built.
     */
    @Provides
    public PrivateChannelListener providePrivateChannelListener()
    {

        return new PrivateChannelListener();
    }

    @Provides
    public PresenceChannelListener providePresenceChannelListener(Gson gson, Bus bus)
    {

        return new PresenceChannelListener(gson, bus);
    }

    /**
     * Unscoped, yet it always returns the constructor's bus, so every post and subscription meets
     * on one bus.
     */
    @Provides
    public Bus provideBus()
    {
        return bus;
    }

    @Provides
    public Gson provideGson()
    {
        return MessagingFactory.createGson();
    }

    // Begin Api Setup
    @Provides @Singleton
    public OkHttpClient providesOkHttpClient(UserManager userManager)
    {
        // Hands back the constructor's client, so all four APIs below share one OkHttpClient.
        return okHttpClient;
    }

    /**
     * Each API factory pairs the shared client with one base URL from configuration.
     */
    @Provides @Singleton
    public FileApi provideFileApi(OkHttpClient okHttpClient)
    {
        return FileFactory.createApi(okHttpClient, configuration.getFileApiUrl());
    }

    @Provides @Singleton
    public MessagingApi provideMessagingApi(OkHttpClient okHttpClient)
    {
        return MessagingFactory.createApi(okHttpClient, configuration.getMessagingApiUrl());
    }

    @Provides @Singleton
    public RadioApi provideRadioApi(OkHttpClient okHttpClient)
    {
        return RadioFactory.createApi(okHttpClient, configuration.getRadioApiUrl());
    }


    /**
     * Unlike the file, messaging and radio APIs, this one is unscoped, so CitizenFactory.createApi
     * runs again for each injection.
     */
    @Provides
    public CitizenApi provideCitizenApi(OkHttpClient okHttpClient)
    {
        return CitizenFactory.createApi(okHttpClient, configuration.getCitizenApiUrl());
    }

    @Provides
    public TwilioChannelsData provideTwilioChannelsData
        (
            MessageThreadsSync threadsSync, Messaging messaging, LeaveChannel leaveChannel
        )
    {
        // Each instance gets the singleton Messaging but a new MessageThreadsSync, since that
        // provider is unscoped.
        return new TwilioChannelsDataImpl(threadsSync, messaging, leaveChannel);
    }

    @Provides @Singleton
    public MessagingAnalytics provideMessagingAnalytics()
    {
        // The logger is created here rather than injected and is paired with the constructor's
        // tally.
        TallyTimber logger = new TallyTimber();
        return new MessagingAnalyticsImpl(tally, logger);
    }

    @Provides @Singleton
    public MessagingPreferences provideMessagingPreferences(Context context)
    {
        // The app's private "messaging_prefs" file; the singleton scope gives one
        // MessagingPreferencesImpl per component.
        SharedPreferences preferences =
            context.getSharedPreferences("messaging_prefs", Context.MODE_PRIVATE);

        return new MessagingPreferencesImpl(preferences);
    }

    @Provides @Singleton
    public AttachmentsDownloader provideAttachmentsDownloader()
    {
        return attachmentsDownloader;
    }

    @Provides @Singleton
    public TwilioAttachmentsDownloader provideTwilioAttachmentsDownloader
        (
            Messaging messaging, Context context, Bus bus, DownloaderConfig downloaderConfig
        )
    {
        // A one-thread pool, so tasks the downloader submits to it run one after another in
        // submission order.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        return new TwilioAttachmentsDownloaderImpl(messaging, context, bus, downloaderConfig,
                                                   executorService);
    }

    /**
     * The remaining providers return constructor arguments unchanged.
     */
    @Provides @Singleton
    public UserManager provideUserManager()
    {
        return userManager;
    }

    @Provides @Singleton
    public DownloaderConfig provideDownloaderConfig()
    {
        return downloaderConfig;
    }

    @Provides @Singleton
    public ConnectivityManager provideConnectivityManager()
    {
        return connectivityManager;
    }
}
