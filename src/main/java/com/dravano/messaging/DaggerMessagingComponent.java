/*
 * Wires the messaging feature's objects together with Dagger. A Builder collects a required
 * MessagingModule and an optional MessageThreadPresentationModule. The constructor runs initialize
 * once to chain provider objects, and each public inject overload then fills the fields of one
 * kind of caller from those providers. Providers wrapped in DoubleCheck hand out one shared
 * instance per component, built lazily on the first get(), while bare factories and direct proxy
 * calls run the module method again on every use. Network clients hang off the user manager
 * through one OkHttpClient, the realtime side runs user manager, authorizer, Pusher, realtime
 * manager and connection manager, and all of these meet in the Messaging provider that most
 * injectors use.
 */
package com.dravano.messaging;

import com.pusher.client.Pusher;
import com.pusher.client.util.HttpAuthorizer;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.messaging.db.Database;
import com.dravano.messaging.file.FileManager;
import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloader;
import com.dravano.messaging.listeners.events.InvitationStatusChangedPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.InvitationStatusChangedPusherChannelEventHandler_MembersInjector;
import com.dravano.messaging.listeners.events.ThreadReadPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.ThreadReadPusherChannelEventHandler_MembersInjector;
import com.dravano.messaging.listeners.events.WorkflowTaskExpiredPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskExpiredPusherChannelEventHandler_MembersInjector;
import com.dravano.messaging.listeners.events.WorkflowTaskNewPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskNewPusherChannelEventHandler_MembersInjector;
import com.dravano.messaging.listeners.events.WorkflowTaskRespondedToPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskRespondedToPusherChannelEventHandler_MembersInjector;
import com.dravano.messaging.listeners.events.tasks.ProcessArchiveEventTask;
import com.dravano.messaging.listeners.events.tasks.ProcessArchiveEventTask_MembersInjector;
import com.dravano.messaging.listeners.events.tasks.ProcessNewMessageEventTask;
import com.dravano.messaging.listeners.events.tasks.ProcessNewMessageEventTask_MembersInjector;
import com.dravano.messaging.model.TwilioChannelsData;
import com.dravano.messaging.presentation.BaseFragment;
import com.dravano.messaging.presentation.BaseFragment_MembersInjector;
import com.dravano.messaging.presentation.adapter.MessageThreadAdapter;
import com.dravano.messaging.presentation.adapter.MessageThreadAdapter_MembersInjector;
import com.dravano.messaging.presentation.adapter.TwilioMessagesChannelAdapter;
import com.dravano.messaging.presentation.adapter.TwilioMessagesChannelAdapter_MembersInjector;
import com.dravano.messaging.presentation.loader.MessageThreadPresenterLoader;
import com.dravano.messaging.presentation.loader.MessageThreadPresenterLoader_MembersInjector;
import com.dravano.messaging.presentation.thread.MessageThreadContract;
import com.dravano.messaging.presentation.thread.MessageThreadFragment;
import com.dravano.messaging.presentation.thread.MessageThreadFragment_MembersInjector;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesChannelJoinFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesFindMessageThreadFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesGetInterestedTutorsCountFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesGetOnlineUsersFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesJoinChannelFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesLeaveChannelFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesLoadMessageThreadFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesMarkMessageAsReadFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesMessageThreadPresenterFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesSendAttachmentFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesSendMessageFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesSetHasRemovedMessagesFactory;
import com.dravano.messaging.presentation.thread.MessageThreadPresentationModule_ProvidesSetUserTypingFactory;
import com.dravano.messaging.presentation.thread.use.FindMessageThread;
import com.dravano.messaging.presentation.thread.use.GetInterestedTutorsCount;
import com.dravano.messaging.presentation.thread.use.GetUserOnlineStatus;
import com.dravano.messaging.presentation.thread.use.LeaveChannel;
import com.dravano.messaging.presentation.thread.use.LoadMessageThread;
import com.dravano.messaging.presentation.thread.use.MarkMessageAsRead;
import com.dravano.messaging.presentation.thread.use.SendAttachment;
import com.dravano.messaging.presentation.thread.use.SendMessage;
import com.dravano.messaging.presentation.thread.use.SetHasRemovedMessages;
import com.dravano.messaging.presentation.thread.use.SetUserTyping;
import com.dravano.messaging.presentation.threads.MessageChannelsViewModel;
import com.dravano.messaging.presentation.threads.MessageChannelsViewModel_MembersInjector;
import com.dravano.messaging.presentation.threads.MessageThreadsViewModel;
import com.dravano.messaging.presentation.threads.MessageThreadsViewModel_MembersInjector;
import com.dravano.messaging.presentation.threads.ThreadsLiveData;
import com.dravano.messaging.presentation.threads.ThreadsLiveData_MembersInjector;
import com.dravano.messaging.presentation.view.ConversationMessageThreadRowView;
import com.dravano.messaging.presentation.view.ConversationMessageThreadRowView_MembersInjector;
import com.dravano.messaging.presentation.view.MessageAttachmentDownloadView;
import com.dravano.messaging.presentation.view.MessageAttachmentDownloadView_MembersInjector;
import com.dravano.messaging.presentation.view.MessageAttachmentView;
import com.dravano.messaging.presentation.view.MessageAttachmentView_MembersInjector;
import com.dravano.messaging.presentation.view.MessageMineAttachmentView;
import com.dravano.messaging.presentation.view.MessageTheirsAttachmentView;
import com.dravano.messaging.presentation.view.MessageTheirsLessonRequestView;
import com.dravano.messaging.presentation.view.MessageTheirsLessonRequestView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerMessagingComponent implements MessagingComponent {
  /**
   * Copied from the builder near the end of initialize. It is read by the proxy calls below, which
   * invoke module methods such as the bus and Gson providers directly instead of going through a
   * stored provider. It must be non-null before any inject or helper method runs, which the
   * builder's check ensures.
   */
  private MessagingModule messagingModule;

  /**
   * Non-null once constructed, because Builder.build substitutes a default instance when none was
   * set. Every thread-screen use-case helper passes it as the module that receives the proxied
   * call.
   */
  private MessageThreadPresentationModule messageThreadPresentationModule;

  /**
   * Wrapped in DoubleCheck, so a single UserManager is shared by the HTTP client, the Pusher
   * authorizer, the databases and every injected view or handler that asks for one.
   */
  private Provider<UserManager> provideUserManagerProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<MessagingApi> provideMessagingApiProvider;

  /**
   * Held as the concrete factory rather than a DoubleCheck wrapper, so each get() calls the module
   * again. Its only consumer in this class is the cached Messaging provider.
   */
  private MessagingModule_ProvideCitizenApiFactory provideCitizenApiProvider;

  private Provider<RadioApi> provideRadioApiProvider;

  /**
   * Unscoped factory passed to other factories. Code in this class obtains the bus through
   * proxyProvideBus on messagingModule instead, which also calls the module method on each use.
   */
  private MessagingModule_ProvideBusFactory provideBusProvider;

  private MessagingModule_ProvideContextFactory provideContextProvider;

  /**
   * Room-level database, separate from the MessagingDatabase provider that is built from it
   * together with the bus and user manager. ThreadsLiveData is the only injected target that
   * receives this one directly.
   */
  private Provider<Database> providesRoomDatabaseProvider;

  private Provider<MessagingDatabase> providesMessagingDatabaseProvider;

  private Provider<HttpAuthorizer> provideHttpAuthorizerProvider;

  private Provider<Pusher> providePusherProvider;

  private MessagingModule_ProvidePrivateChannelListenerFactory providePrivateChannelListenerProvider;

  private MessagingModule_ProvideGsonFactory provideGsonProvider;

  private MessagingModule_ProvidePresenceChannelListenerFactory providePresenceChannelListenerProvider;

  /**
   * Cached realtime manager. The connection manager and the Messaging facade both depend on it, so
   * all of them work against the same Pusher instance.
   */
  private Provider<MessagingRealTime> provideMessagingRealTimeManagerProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<MessagingConnectionManager> provideMessagingConnectionManagerProvider;

  private Provider<MessagingAnalytics> provideMessagingAnalyticsProvider;

  private MessagingModule_ProvideMarkAsReadConversationThreadFactory provideMarkAsReadConversationThreadProvider;

  private Provider<FileManager> provideFileManagerProvider;

  private Provider<FileApi> provideFileApiProvider;

  private MessagingModule_ProvideSendConversationMessageFactory provideSendConversationMessageProvider;

  private MessagingModule_ProvideMessageThreadsSyncFactory provideMessageThreadsSyncProvider;

  private MessagingModule_ProvideMessageThreadSyncFactory provideMessageThreadSyncProvider;

  /**
   * Central cached Messaging instance that most injectors and use-case helpers start from. Its
   * first get() resolves the API clients, databases, realtime and connection managers it was wired
   * with.
   */
  private Provider<Messaging> provideMessagingProvider;

  private Provider<MessagingPreferences> provideMessagingPreferencesProvider;

  private Provider<DownloaderConfig> provideDownloaderConfigProvider;

  /**
   * Cached attachment downloader. The same instance reaches the thread fragment and all three
   * attachment view injectors.
   */
  private Provider<TwilioAttachmentsDownloader> provideTwilioAttachmentsDownloaderProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that
   * messagingModule is present. All provider wiring happens here, before any inject call can run.
   */
  private DaggerMessagingComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Start of the only way to obtain a component. The returned builder must get a MessagingModule
   * before build is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call produces its use case by invoking the presentation module directly, so nothing
   * caches it. Only the Messaging dependency is shared, via its cached provider.
   */
  private LoadMessageThread getLoadMessageThread() {
    return MessageThreadPresentationModule_ProvidesLoadMessageThreadFactory
        .proxyProvidesLoadMessageThread(
            messageThreadPresentationModule, provideMessagingProvider.get());
  }

  /**
   * Takes the bus straight from messagingModule rather than from provideBusProvider, so the
   * module's bus method runs once per SendMessage built.
   */
  private SendMessage getSendMessage() {
    return MessageThreadPresentationModule_ProvidesSendMessageFactory.proxyProvidesSendMessage(
        messageThreadPresentationModule,
        provideMessagingProvider.get(),
        MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
  }

  /**
   * Combines the shared Messaging facade with the shared FileManager, which is created from the
   * context provider on first use.
   */
  private SendAttachment getSendAttachment() {
    return MessageThreadPresentationModule_ProvidesSendAttachmentFactory
        .proxyProvidesSendAttachment(
            messageThreadPresentationModule,
            provideMessagingProvider.get(),
            provideFileManagerProvider.get());
  }

  /**
   * Built without the Messaging facade, from the user manager, the radio API client and analytics.
   * Both the presenter and TwilioChannelsData call this helper, and each call makes a separate
   * LeaveChannel.
   */
  private LeaveChannel getLeaveChannel() {
    return MessageThreadPresentationModule_ProvidesLeaveChannelFactory.proxyProvidesLeaveChannel(
        messageThreadPresentationModule,
        provideUserManagerProvider.get(),
        provideRadioApiProvider.get(),
        provideMessagingAnalyticsProvider.get());
  }

  /**
   * The channel-join argument comes from a second proxied method on the same presentation module
   * and is evaluated before the join use case is created. Everything else is shared: Messaging,
   * radio API, user manager and analytics.
   */
  private JoinChannel getJoinChannel() {
    return MessageThreadPresentationModule_ProvidesJoinChannelFactory.proxyProvidesJoinChannel(
        messageThreadPresentationModule,
        provideMessagingProvider.get(),
        MessageThreadPresentationModule_ProvidesChannelJoinFactory.proxyProvidesChannelJoin(
            messageThreadPresentationModule),
        provideRadioApiProvider.get(),
        provideUserManagerProvider.get(),
        provideMessagingAnalyticsProvider.get());
  }

  /**
   * Thin wrapper over Messaging, like the typing, removed-messages and online-status helpers
   * below.
   */
  private MarkMessageAsRead getMarkMessageAsRead() {
    return MessageThreadPresentationModule_ProvidesMarkMessageAsReadFactory
        .proxyProvidesMarkMessageAsRead(
            messageThreadPresentationModule, provideMessagingProvider.get());
  }

  /**
   * Unlike the other lookups, it receives the MessagingApi client and a bus from the module as
   * well as Messaging.
   */
  private FindMessageThread getFindMessageThread() {
    return MessageThreadPresentationModule_ProvidesFindMessageThreadFactory
        .proxyProvidesFindMessageThread(
            messageThreadPresentationModule,
            MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule),
            provideMessagingApiProvider.get(),
            provideMessagingProvider.get());
  }

  private SetUserTyping getSetUserTyping() {
    return MessageThreadPresentationModule_ProvidesSetUserTypingFactory
        .proxyProvidesSetUserTyping(
            messageThreadPresentationModule, provideMessagingProvider.get());
  }

  private SetHasRemovedMessages getSetHasRemovedMessages() {
    return MessageThreadPresentationModule_ProvidesSetHasRemovedMessagesFactory
        .proxyProvidesSetHasRemovedMessages(
            messageThreadPresentationModule, provideMessagingProvider.get());
  }

  private GetUserOnlineStatus getGetUserOnlineStatus() {
    return MessageThreadPresentationModule_ProvidesGetOnlineUsersFactory
        .proxyProvidesGetOnlineUsers(
            messageThreadPresentationModule, provideMessagingProvider.get());
  }

  /**
   * The only thread use case built from MessagingDatabase instead of the Messaging facade.
   */
  private GetInterestedTutorsCount getGetInterestedTutorsCount() {
    return MessageThreadPresentationModule_ProvidesGetInterestedTutorsCountFactory
        .proxyProvidesGetInterestedTutorsCount(
            messageThreadPresentationModule, providesMessagingDatabaseProvider.get());
  }

  /**
   * Assembles a presenter by calling each of the eleven use-case helpers afresh, so every call
   * yields a new set of use cases and no presenter is cached here. Argument order must match the
   * presentation module method: bus, user manager, preferences and analytics, then load, send,
   * attachment, leave, join, mark-read, find, typing, removed-messages, online-status and
   * tutor-count.
   */
  private MessageThreadContract.Presenter getPresenter() {
    return MessageThreadPresentationModule_ProvidesMessageThreadPresenterFactory
        .proxyProvidesMessageThreadPresenter(
            messageThreadPresentationModule,
            MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule),
            provideUserManagerProvider.get(),
            provideMessagingPreferencesProvider.get(),
            provideMessagingAnalyticsProvider.get(),
            getLoadMessageThread(),
            getSendMessage(),
            getSendAttachment(),
            getLeaveChannel(),
            getJoinChannel(),
            getMarkMessageAsRead(),
            getFindMessageThread(),
            getSetUserTyping(),
            getSetHasRemovedMessages(),
            getGetUserOnlineStatus(),
            getGetInterestedTutorsCount());
  }

  /**
   * Calls the module directly with the same four shared dependencies that
   * provideMessageThreadsSyncProvider is wired with. The object built here goes only into
   * TwilioChannelsData.
   */
  private MessageThreadsSync getMessageThreadsSync() {
    return MessagingModule_ProvideMessageThreadsSyncFactory.proxyProvideMessageThreadsSync(
        messagingModule,
        provideUserManagerProvider.get(),
        provideMessagingApiProvider.get(),
        provideFileApiProvider.get(),
        providesMessagingDatabaseProvider.get());
  }

  /**
   * A new TwilioChannelsData per call, built from a new thread-sync object, the shared Messaging
   * facade and its own LeaveChannel.
   */
  private TwilioChannelsData getTwilioChannelsData() {
    return MessagingModule_ProvideTwilioChannelsDataFactory.proxyProvideTwilioChannelsData(
        messagingModule,
        getMessageThreadsSync(),
        provideMessagingProvider.get(),
        getLeaveChannel());
  }

  /**
   * Order matters here. Each factory captures the provider fields passed to it, so a provider must
   * be assigned before any later factory that names it, or the captured reference would be null.
   * For example, the OkHttpClient provider needs provideUserManagerProvider, and the Messaging
   * provider needs twelve earlier providers. Nothing is built yet: factories only store their
   * inputs, and DoubleCheck delays creation until the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes. The first get() calls the module, and every later get() returns that
    // same object, guarded by double-checked locking for use across threads.
    this.provideUserManagerProvider =
        DoubleCheck.provider(MessagingModule_ProvideUserManagerFactory.create(builder.messagingModule));

    // Single HTTP client built with the user manager and shared by the messaging, citizen, radio
    // and file API providers.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            MessagingModule_ProvidesOkHttpClientFactory.create(
                builder.messagingModule, provideUserManagerProvider));

    this.provideMessagingApiProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideMessagingApiFactory.create(
                builder.messagingModule, providesOkHttpClientProvider));

    // Left unscoped, so the module method runs on every get(). The cached Messaging provider is
    // its only consumer here.
    this.provideCitizenApiProvider =
        MessagingModule_ProvideCitizenApiFactory.create(builder.messagingModule, providesOkHttpClientProvider);

    this.provideRadioApiProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideRadioApiFactory.create(
                builder.messagingModule, providesOkHttpClientProvider));

    // Unscoped. Whether all consumers share one bus depends on what MessagingModule returns, since
    // nothing in this class caches it.
    this.provideBusProvider = MessagingModule_ProvideBusFactory.create(builder.messagingModule);

    // Unscoped context factory feeding the Room database, connection manager, file manager,
    // preferences and downloader providers.
    this.provideContextProvider = MessagingModule_ProvideContextFactory.create(builder.messagingModule);

    // The Room database is created from the context on first demand and reused afterwards.
    this.providesRoomDatabaseProvider =
        DoubleCheck.provider(
            MessagingModule_ProvidesRoomDatabaseFactory.create(
                builder.messagingModule, provideContextProvider));

    // Depends on the Room database, the bus and the user manager, so all three must already be
    // assigned at this point.
    this.providesMessagingDatabaseProvider =
        DoubleCheck.provider(
            MessagingModule_ProvidesMessagingDatabaseFactory.create(
                builder.messagingModule,
                providesRoomDatabaseProvider,
                provideBusProvider,
                provideUserManagerProvider));

    // Pusher's HttpAuthorizer, used to authorize private and presence channel subscriptions. It is
    // built from the user manager, and the cached Pusher below depends on it.
    this.provideHttpAuthorizerProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideHttpAuthorizerFactory.create(
                builder.messagingModule, provideUserManagerProvider));

    this.providePusherProvider =
        DoubleCheck.provider(
            MessagingModule_ProvidePusherFactory.create(
                builder.messagingModule, provideHttpAuthorizerProvider));

    // The channel listeners are unscoped, but their only consumer is the cached realtime manager,
    // so they are consulted when that manager is first created.
    this.providePrivateChannelListenerProvider =
        MessagingModule_ProvidePrivateChannelListenerFactory.create(builder.messagingModule);

    this.provideGsonProvider = MessagingModule_ProvideGsonFactory.create(builder.messagingModule);

    // The presence listener is given Gson and the bus, so both providers are assigned just before
    // it.
    this.providePresenceChannelListenerProvider =
        MessagingModule_ProvidePresenceChannelListenerFactory.create(
            builder.messagingModule, provideGsonProvider, provideBusProvider);

    // Brings together Pusher, bus, user manager, messaging database and both channel listeners. It
    // must follow all six of those assignments.
    this.provideMessagingRealTimeManagerProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideMessagingRealTimeManagerFactory.create(
                builder.messagingModule,
                providePusherProvider,
                provideBusProvider,
                provideUserManagerProvider,
                providesMessagingDatabaseProvider,
                providePrivateChannelListenerProvider,
                providePresenceChannelListenerProvider));

    // Cached connectivity service, used only by the connection manager below.
    this.provideConnectivityManagerProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideConnectivityManagerFactory.create(builder.messagingModule));

    // Needs the realtime manager, which is why it is wired after it.
    this.provideMessagingConnectionManagerProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideMessagingConnectionManagerFactory.create(
                builder.messagingModule,
                provideContextProvider,
                provideUserManagerProvider,
                provideConnectivityManagerProvider,
                provideMessagingRealTimeManagerProvider));

    // Cached analytics, shared by the Messaging-side factories and the fragments, views and use
    // cases that record events.
    this.provideMessagingAnalyticsProvider =
        DoubleCheck.provider(MessagingModule_ProvideMessagingAnalyticsFactory.create(builder.messagingModule));

    // Unscoped, like the send and sync factories below. Each of these is consumed only by the
    // Messaging provider, which caches its result.
    this.provideMarkAsReadConversationThreadProvider =
        MessagingModule_ProvideMarkAsReadConversationThreadFactory.create(
            builder.messagingModule,
            provideBusProvider,
            provideUserManagerProvider,
            provideMessagingApiProvider,
            provideRadioApiProvider,
            providesMessagingDatabaseProvider,
            provideMessagingAnalyticsProvider);

    // FileManager built from the context. It feeds both message sending and the attachment use
    // case.
    this.provideFileManagerProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideFileManagerFactory.create(
                builder.messagingModule, provideContextProvider));

    // File API client on the shared OkHttpClient, so it must follow providesOkHttpClientProvider.
    this.provideFileApiProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideFileApiFactory.create(
                builder.messagingModule, providesOkHttpClientProvider));

    // Sending depends on both the file manager and the file API, so both are assigned above it.
    this.provideSendConversationMessageProvider =
        MessagingModule_ProvideSendConversationMessageFactory.create(
            builder.messagingModule,
            provideFileManagerProvider,
            provideBusProvider,
            provideFileApiProvider,
            provideMessagingApiProvider,
            providesMessagingDatabaseProvider,
            provideMessagingAnalyticsProvider,
            provideUserManagerProvider);

    this.provideMessageThreadsSyncProvider =
        MessagingModule_ProvideMessageThreadsSyncFactory.create(
            builder.messagingModule,
            provideUserManagerProvider,
            provideMessagingApiProvider,
            provideFileApiProvider,
            providesMessagingDatabaseProvider);

    // The single-thread sync differs from the threads sync only in not taking the file API.
    this.provideMessageThreadSyncProvider =
        MessagingModule_ProvideMessageThreadSyncFactory.create(
            builder.messagingModule,
            provideUserManagerProvider,
            provideMessagingApiProvider,
            providesMessagingDatabaseProvider);

    // Last in the core chain because it consumes twelve providers from above. Its first get()
    // triggers creation of each cached dependency not yet built.
    this.provideMessagingProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideMessagingFactory.create(
                builder.messagingModule,
                provideUserManagerProvider,
                provideMessagingApiProvider,
                provideCitizenApiProvider,
                provideRadioApiProvider,
                provideBusProvider,
                providesMessagingDatabaseProvider,
                provideMessagingRealTimeManagerProvider,
                provideMessagingConnectionManagerProvider,
                provideMarkAsReadConversationThreadProvider,
                provideSendConversationMessageProvider,
                provideMessageThreadsSyncProvider,
                provideMessageThreadSyncProvider));

    // The module fields are assigned after the providers because only the helper and injector
    // methods read them, and those cannot run until construction finishes.
    this.messagingModule = builder.messagingModule;
    this.messageThreadPresentationModule = builder.messageThreadPresentationModule;
    // Preferences are created from the context and cached. The presenter, fragments and
    // MessageThreadsSync all receive the same instance.
    this.provideMessagingPreferencesProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideMessagingPreferencesFactory.create(
                builder.messagingModule, provideContextProvider));

    // Cached downloader config, read by the fragments and by the attachments downloader.
    this.provideDownloaderConfigProvider =
        DoubleCheck.provider(MessagingModule_ProvideDownloaderConfigFactory.create(builder.messagingModule));

    // Wired after the Messaging provider because it consumes it, together with context, bus and
    // downloader config.
    this.provideTwilioAttachmentsDownloaderProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideTwilioAttachmentsDownloaderFactory.create(
                builder.messagingModule,
                provideMessagingProvider,
                provideContextProvider,
                provideBusProvider,
                provideDownloaderConfigProvider));
  }

  /**
   * Each public inject overload forwards to a private injector and ignores the returned instance.
   * The caller's object is filled in place.
   */
  @Override
  public void inject(MessagingSystem messagingSystem) {
    injectMessagingSystem(messagingSystem);
  }

  @Override
  public void inject(ProcessArchiveEventTask processArchiveEventTask) {
    injectProcessArchiveEventTask(processArchiveEventTask);
  }

  /**
   * Event tasks and Pusher handlers are injected by whoever creates them. Until that call, their
   * fields stay unset.
   */
  @Override
  public void inject(ProcessNewMessageEventTask processNewMessageEventTask) {
    injectProcessNewMessageEventTask(processNewMessageEventTask);
  }

  @Override
  public void inject(
      ThreadReadPusherChannelEventHandler threadReadPusherChannelEventHandler) {
    injectThreadReadPusherChannelEventHandler(threadReadPusherChannelEventHandler);
  }

  @Override
  public void inject(WorkflowTaskNewPusherChannelEventHandler workflowTaskNewPusherChannelEventHandler) {
    injectWorkflowTaskNewPusherChannelEventHandler(workflowTaskNewPusherChannelEventHandler);
  }

  @Override
  public void inject(
      WorkflowTaskRespondedToPusherChannelEventHandler
          workflowTaskRespondedToPusherChannelEventHandler) {
    injectWorkflowTaskRespondedToPusherChannelEventHandler(workflowTaskRespondedToPusherChannelEventHandler);
  }

  @Override
  public void inject(
      WorkflowTaskExpiredPusherChannelEventHandler workflowTaskExpiredPusherChannelEventHandler) {
    injectWorkflowTaskExpiredPusherChannelEventHandler(workflowTaskExpiredPusherChannelEventHandler);
  }

  @Override
  public void inject(
      InvitationStatusChangedPusherChannelEventHandler invitationStatusChangedPusherChannelEventHandler) {
    injectInvitationStatusChangedPusherChannelEventHandler(invitationStatusChangedPusherChannelEventHandler);
  }

  /**
   * Adapter and view overloads only set fields. They do not create the objects they inject into.
   */
  @Override
  public void inject(MessageThreadAdapter messageThreadAdapter) {
    injectMessageThreadAdapter(messageThreadAdapter);
  }

  @Override
  public void inject(TwilioMessagesChannelAdapter twilioMessagesChannelAdapter) {
    injectTwilioMessagesChannelAdapter(twilioMessagesChannelAdapter);
  }

  /**
   * Triggers a full presenter build through getPresenter on every call.
   */
  @Override
  public void inject(MessageThreadPresenterLoader messageThreadPresenterLoader) {
    injectMessageThreadPresenterLoader(messageThreadPresenterLoader);
  }

  @Override
  public void inject(MessageThreadFragment messageThreadFragment) {
    injectMessageThreadFragment(messageThreadFragment);
  }

  @Override
  public void inject(MessageAttachmentDownloadView messageAttachmentDownloadView) {
    injectMessageAttachmentDownloadView(messageAttachmentDownloadView);
  }

  @Override
  public void inject(MessageAttachmentView messageAttachmentView) {
    injectMessageAttachmentView(messageAttachmentView);
  }

  @Override
  public void inject(MessageTheirsLessonRequestView messageTheirsLessonRequestView) {
    injectMessageTheirsLessonRequestView(messageTheirsLessonRequestView);
  }

  @Override
  public void inject(MessageMineAttachmentView messageMineAttachmentView) {
    injectMessageMineAttachmentView(messageMineAttachmentView);
  }

  @Override
  public void inject(MessageTheirsAttachmentView messageTheirsAttachmentView) {
    injectMessageTheirsAttachmentView(messageTheirsAttachmentView);
  }

  @Override
  public void inject(ConversationMessageThreadRowView conversationMessageThreadRowView) {
    injectConversationMessageThreadRowView(conversationMessageThreadRowView);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(ThreadsLiveData threadsLiveData) {
    injectThreadsLiveData(threadsLiveData);
  }

  @Override
  public void inject(MessageThreadsViewModel messageThreadsViewModel) {
    injectMessageThreadsViewModel(messageThreadsViewModel);
  }

  @Override
  public void inject(MessageThreadsSync messageThreadsSync) {
    injectMessageThreadsSync(messageThreadsSync);
  }

  @Override
  public void inject(MessageChannelsViewModel messageChannelsViewModel) {
    injectMessageChannelsViewModel(messageChannelsViewModel);
  }

  /**
   * Sets only the Messaging facade. If this is the first get() on that provider, it builds the
   * shared network, database and realtime chain.
   */
  private MessagingSystem injectMessagingSystem(MessagingSystem instance) {
    MessagingSystem_MembersInjector.injectMessaging(instance, provideMessagingProvider.get());
    return instance;
  }

  /**
   * Gson and the bus come from direct module calls, while the database, API and user manager come
   * from cached providers. Only the latter are the same instances that other injected objects
   * receive.
   */
  private ProcessArchiveEventTask injectProcessArchiveEventTask(
      ProcessArchiveEventTask instance) {
    ProcessArchiveEventTask_MembersInjector.injectGson(
        instance, MessagingModule_ProvideGsonFactory.proxyProvideGson(messagingModule));
    ProcessArchiveEventTask_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    ProcessArchiveEventTask_MembersInjector.injectMessagingDatabase(
        instance, providesMessagingDatabaseProvider.get());
    ProcessArchiveEventTask_MembersInjector.injectMessagingApi(
        instance, provideMessagingApiProvider.get());
    ProcessArchiveEventTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * Same fields as the archive task, plus the Messaging facade.
   */
  private ProcessNewMessageEventTask injectProcessNewMessageEventTask(
      ProcessNewMessageEventTask instance) {
    ProcessNewMessageEventTask_MembersInjector.injectGson(
        instance, MessagingModule_ProvideGsonFactory.proxyProvideGson(messagingModule));
    ProcessNewMessageEventTask_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    ProcessNewMessageEventTask_MembersInjector.injectUserManager(
        instance, provideUserManagerProvider.get());
    ProcessNewMessageEventTask_MembersInjector.injectMessagingDatabase(
        instance, providesMessagingDatabaseProvider.get());
    ProcessNewMessageEventTask_MembersInjector.injectMessagingApi(
        instance, provideMessagingApiProvider.get());
    ProcessNewMessageEventTask_MembersInjector.injectMessaging(instance, provideMessagingProvider.get());
    return instance;
  }

  /**
   * The thread-read handler gets database and user manager access, but no API client.
   */
  private ThreadReadPusherChannelEventHandler injectThreadReadPusherChannelEventHandler(
      ThreadReadPusherChannelEventHandler instance) {
    ThreadReadPusherChannelEventHandler_MembersInjector.injectGson(
        instance, MessagingModule_ProvideGsonFactory.proxyProvideGson(messagingModule));
    ThreadReadPusherChannelEventHandler_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    ThreadReadPusherChannelEventHandler_MembersInjector.injectMessagingDatabase(
        instance, providesMessagingDatabaseProvider.get());
    ThreadReadPusherChannelEventHandler_MembersInjector.injectUserManager(
        instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * Workflow task handlers receive only Gson and the bus, with no database or user manager.
   */
  private WorkflowTaskNewPusherChannelEventHandler
      injectWorkflowTaskNewPusherChannelEventHandler(WorkflowTaskNewPusherChannelEventHandler instance) {
    WorkflowTaskNewPusherChannelEventHandler_MembersInjector.injectGson(
        instance, MessagingModule_ProvideGsonFactory.proxyProvideGson(messagingModule));
    WorkflowTaskNewPusherChannelEventHandler_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    return instance;
  }

  private WorkflowTaskRespondedToPusherChannelEventHandler
      injectWorkflowTaskRespondedToPusherChannelEventHandler(
          WorkflowTaskRespondedToPusherChannelEventHandler instance) {
    WorkflowTaskRespondedToPusherChannelEventHandler_MembersInjector.injectGson(
        instance, MessagingModule_ProvideGsonFactory.proxyProvideGson(messagingModule));
    WorkflowTaskRespondedToPusherChannelEventHandler_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    return instance;
  }

  private WorkflowTaskExpiredPusherChannelEventHandler
      injectWorkflowTaskExpiredPusherChannelEventHandler(
          WorkflowTaskExpiredPusherChannelEventHandler instance) {
    WorkflowTaskExpiredPusherChannelEventHandler_MembersInjector.injectGson(
        instance, MessagingModule_ProvideGsonFactory.proxyProvideGson(messagingModule));
    WorkflowTaskExpiredPusherChannelEventHandler_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    return instance;
  }

  /**
   * Unlike the workflow handlers, this one also gets the messaging database and user manager,
   * matching the thread-read handler.
   */
  private InvitationStatusChangedPusherChannelEventHandler
      injectInvitationStatusChangedPusherChannelEventHandler(
          InvitationStatusChangedPusherChannelEventHandler instance) {
    InvitationStatusChangedPusherChannelEventHandler_MembersInjector.injectGson(
        instance, MessagingModule_ProvideGsonFactory.proxyProvideGson(messagingModule));
    InvitationStatusChangedPusherChannelEventHandler_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    InvitationStatusChangedPusherChannelEventHandler_MembersInjector.injectMessagingDatabase(
        instance, providesMessagingDatabaseProvider.get());
    InvitationStatusChangedPusherChannelEventHandler_MembersInjector.injectUserManager(
        instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * Both adapters receive the same pair of fields: the shared user manager and a bus from the
   * module.
   */
  private MessageThreadAdapter injectMessageThreadAdapter(MessageThreadAdapter instance) {
    MessageThreadAdapter_MembersInjector.injectUserManager(
        instance, provideUserManagerProvider.get());
    MessageThreadAdapter_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    return instance;
  }

  private TwilioMessagesChannelAdapter injectTwilioMessagesChannelAdapter(
      TwilioMessagesChannelAdapter instance) {
    TwilioMessagesChannelAdapter_MembersInjector.injectUserManager(
        instance, provideUserManagerProvider.get());
    TwilioMessagesChannelAdapter_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    return instance;
  }

  /**
   * Each injection builds a complete presenter through getPresenter, so two loaders never share
   * use-case objects produced here.
   */
  private MessageThreadPresenterLoader injectMessageThreadPresenterLoader(
      MessageThreadPresenterLoader instance) {
    MessageThreadPresenterLoader_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  /**
   * Repeats BaseFragment's six field injections first, then adds the thread fragment's own
   * attachments downloader. A change to injectBaseFragment must be mirrored here.
   */
  private MessageThreadFragment injectMessageThreadFragment(MessageThreadFragment instance) {
    BaseFragment_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideMessagingAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMessaging(instance, provideMessagingProvider.get());
    BaseFragment_MembersInjector.injectDownloaderConfig(
        instance, provideDownloaderConfigProvider.get());
    BaseFragment_MembersInjector.injectMessagingPreferences(
        instance, provideMessagingPreferencesProvider.get());
    MessageThreadFragment_MembersInjector.injectAttachmentsDownloader(
        instance, provideTwilioAttachmentsDownloaderProvider.get());
    return instance;
  }

  /**
   * The download view gets the bus and analytics, but not the downloader itself.
   */
  private MessageAttachmentDownloadView injectMessageAttachmentDownloadView(
      MessageAttachmentDownloadView instance) {
    MessageAttachmentDownloadView_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    MessageAttachmentDownloadView_MembersInjector.injectAnalytics(
        instance, provideMessagingAnalyticsProvider.get());
    return instance;
  }

  /**
   * The plain attachment view gets only the cached attachments downloader.
   */
  private MessageAttachmentView injectMessageAttachmentView(MessageAttachmentView instance) {
    MessageAttachmentView_MembersInjector.injectTwilioAttachmentsDownloader(
        instance, provideTwilioAttachmentsDownloaderProvider.get());
    return instance;
  }

  private MessageTheirsLessonRequestView injectMessageTheirsLessonRequestView(
      MessageTheirsLessonRequestView instance) {
    MessageTheirsLessonRequestView_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    return instance;
  }

  /**
   * Goes through MessageAttachmentView's injector, so this view receives exactly the same single
   * field as the plain attachment view.
   */
  private MessageMineAttachmentView injectMessageMineAttachmentView(
      MessageMineAttachmentView instance) {
    MessageAttachmentView_MembersInjector.injectTwilioAttachmentsDownloader(
        instance, provideTwilioAttachmentsDownloaderProvider.get());
    return instance;
  }

  /**
   * Same path as the mine variant: only the shared attachments downloader is set.
   */
  private MessageTheirsAttachmentView injectMessageTheirsAttachmentView(
      MessageTheirsAttachmentView instance) {
    MessageAttachmentView_MembersInjector.injectTwilioAttachmentsDownloader(
        instance, provideTwilioAttachmentsDownloaderProvider.get());
    return instance;
  }

  /**
   * The row view gets only the Messaging facade.
   */
  private ConversationMessageThreadRowView injectConversationMessageThreadRowView(
      ConversationMessageThreadRowView instance) {
    ConversationMessageThreadRowView_MembersInjector.injectMessaging(
        instance, provideMessagingProvider.get());
    return instance;
  }

  /**
   * The six BaseFragment fields in this order. Every value except the bus comes from a cached
   * provider.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectBus(
        instance, MessagingModule_ProvideBusFactory.proxyProvideBus(messagingModule));
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideMessagingAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMessaging(instance, provideMessagingProvider.get());
    BaseFragment_MembersInjector.injectDownloaderConfig(
        instance, provideDownloaderConfigProvider.get());
    BaseFragment_MembersInjector.injectMessagingPreferences(
        instance, provideMessagingPreferencesProvider.get());
    return instance;
  }

  /**
   * Gets the Room-level Database rather than MessagingDatabase. This is the only injector wired to
   * it.
   */
  private ThreadsLiveData injectThreadsLiveData(ThreadsLiveData instance) {
    ThreadsLiveData_MembersInjector.injectMessaging(instance, provideMessagingProvider.get());
    ThreadsLiveData_MembersInjector.injectDatabase(instance, providesRoomDatabaseProvider.get());
    return instance;
  }

  private MessageThreadsViewModel injectMessageThreadsViewModel(MessageThreadsViewModel instance) {
    MessageThreadsViewModel_MembersInjector.injectMessaging(instance, provideMessagingProvider.get());
    return instance;
  }

  /**
   * Injects only MessagingPreferences into the given sync object.
   */
  private MessageThreadsSync injectMessageThreadsSync(MessageThreadsSync instance) {
    MessageThreadsSync_MembersInjector.injectMessagingPreferences(
        instance, provideMessagingPreferencesProvider.get());
    return instance;
  }

  /**
   * Each injection builds a new TwilioChannelsData chain, including a new thread-sync object and
   * LeaveChannel.
   */
  private MessageChannelsViewModel injectMessageChannelsViewModel(
      MessageChannelsViewModel instance) {
    MessageChannelsViewModel_MembersInjector.injectMessaging(
        instance, provideMessagingProvider.get());
    MessageChannelsViewModel_MembersInjector.injectChannelsData(
        instance, getTwilioChannelsData());
    return instance;
  }

  /**
   * Collects the two modules. Both setters reject null through Preconditions.checkNotNull, so a
   * module can only be null at build time if its setter was never called.
   */
  public static final class Builder {
    private MessagingModule messagingModule;

    private MessageThreadPresentationModule messageThreadPresentationModule;

    private Builder() {}

    /**
     * Calling build twice returns two components with separate DoubleCheck caches, so cached
     * objects are shared only within one component.
     */
    public MessagingComponent build() {
      // There is no default MessagingModule. A missing module fails with an IllegalStateException
      // whose message names the module class.
      if (messagingModule == null) {
        throw new IllegalStateException(MessagingModule.class.getCanonicalName() + " must be set");
      }
      // The presentation module is optional. Without it, a default-constructed instance is used.
      if (messageThreadPresentationModule == null) {
        this.messageThreadPresentationModule = new MessageThreadPresentationModule();
      }
      return new DaggerMessagingComponent(this);
    }

    public Builder messagingModule(MessagingModule messagingModule) {
      // checkNotNull throws NullPointerException on null input before anything is stored, so the
      // field keeps its previous value.
      this.messagingModule = Preconditions.checkNotNull(messagingModule);
      return this;
    }

    public Builder messageThreadPresentationModule(
        MessageThreadPresentationModule messageThreadPresentationModule) {
      // Optional override of the presentation module. Null is rejected in the same way as for the
      // messaging module.
      this.messageThreadPresentationModule = Preconditions.checkNotNull(messageThreadPresentationModule);
      return this;
    }
  }
}
