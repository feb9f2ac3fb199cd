/*
 * Builds the message-thread presenter by taking one instance from each of fifteen stored providers
 * and passing them, in a fixed order, to the module's providesMessageThreadPresenter method. The
 * constructor only stores the providers, and they are read only when get() runs, so each get()
 * asks every provider again. Whether that yields new or shared objects depends on how each
 * provider is bound. If the module returns null, Preconditions throws a NullPointerException with
 * the fixed message instead of returning it. The static create method is the usual way to build
 * the factory, and the static proxy method runs the same module call with ready-made objects
 * instead of providers.
 */
package com.dravano.messaging.presentation.thread;

import com.squareup.otto.Bus;
import com.dravano.messaging.JoinChannel;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.MessagingPreferences;
import com.dravano.messaging.UserManager;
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

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesMessageThreadPresenterFactory
    implements Factory<MessageThreadContract.Presenter> {
  /**
   * Module whose providesMessageThreadPresenter method does the real construction; each get()
   * calls it on this same instance.
   */
  private final MessageThreadPresentationModule module;

  /**
   * Supplies the event bus; it is not asked for a bus until get() runs, so building the factory
   * fetches nothing.
   */
  private final Provider<Bus> busProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingPreferences> preferencesProvider;

  private final Provider<MessagingAnalytics> analyticsProvider;

  /**
   * This and the providers after it supply the use cases, and get() reads them in the same order
   * as the module method's parameters.
   */
  private final Provider<LoadMessageThread> loadMessageThreadProvider;

  private final Provider<SendMessage> sendMessageProvider;

  private final Provider<SendAttachment> sendAttachmentProvider;

  private final Provider<LeaveChannel> leaveChannelProvider;

  private final Provider<JoinChannel> joinChannelProvider;

  private final Provider<MarkMessageAsRead> markMessageAsReadProvider;

  private final Provider<FindMessageThread> findMessageThreadProvider;

  private final Provider<SetUserTyping> setUserTypingProvider;

  private final Provider<SetHasRemovedMessages> setHasRemovedMessagesProvider;

  private final Provider<GetUserOnlineStatus> getUserOnlineStatusProvider;

  private final Provider<GetInterestedTutorsCount> getInterestedTutorsCountProvider;

  /**
   * Stores each provider without calling it, so no dependency is built here; nothing is
   * null-checked at this point, so a null provider only shows up when get() calls it.
   */
  public MessageThreadPresentationModule_ProvidesMessageThreadPresenterFactory(
      MessageThreadPresentationModule module,
      Provider<Bus> busProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MessagingPreferences> preferencesProvider,
      Provider<MessagingAnalytics> analyticsProvider,
      Provider<LoadMessageThread> loadMessageThreadProvider,
      Provider<SendMessage> sendMessageProvider,
      Provider<SendAttachment> sendAttachmentProvider,
      Provider<LeaveChannel> leaveChannelProvider,
      Provider<JoinChannel> joinChannelProvider,
      Provider<MarkMessageAsRead> markMessageAsReadProvider,
      Provider<FindMessageThread> findMessageThreadProvider,
      Provider<SetUserTyping> setUserTypingProvider,
      Provider<SetHasRemovedMessages> setHasRemovedMessagesProvider,
      Provider<GetUserOnlineStatus> getUserOnlineStatusProvider,
      Provider<GetInterestedTutorsCount> getInterestedTutorsCountProvider) {  
    this.module = module;
    this.busProvider = busProvider;
    this.userManagerProvider = userManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.loadMessageThreadProvider = loadMessageThreadProvider;
    this.sendMessageProvider = sendMessageProvider;
    this.sendAttachmentProvider = sendAttachmentProvider;
    this.leaveChannelProvider = leaveChannelProvider;
    this.joinChannelProvider = joinChannelProvider;
    this.markMessageAsReadProvider = markMessageAsReadProvider;
    this.findMessageThreadProvider = findMessageThreadProvider;
    this.setUserTypingProvider = setUserTypingProvider;
    this.setHasRemovedMessagesProvider = setHasRemovedMessagesProvider;
    this.getUserOnlineStatusProvider = getUserOnlineStatusProvider;
    this.getInterestedTutorsCountProvider = getInterestedTutorsCountProvider;
  }

  /**
   * Calls each provider's get() left to right, as Java evaluates arguments, so a provider that
   * throws stops the call before the module or any later provider runs.
   */
  @Override
  public MessageThreadContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesMessageThreadPresenter(
            busProvider.get(),
            userManagerProvider.get(),
            preferencesProvider.get(),
            analyticsProvider.get(),
            loadMessageThreadProvider.get(),
            sendMessageProvider.get(),
            sendAttachmentProvider.get(),
            leaveChannelProvider.get(),
            joinChannelProvider.get(),
            markMessageAsReadProvider.get(),
            findMessageThreadProvider.get(),
            setUserTypingProvider.get(),
            setHasRemovedMessagesProvider.get(),
            getUserOnlineStatusProvider.get(),
            getInterestedTutorsCountProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards to the constructor and caches nothing, so each call returns a separate factory
   * over the same providers.
   */
  public static MessageThreadPresentationModule_ProvidesMessageThreadPresenterFactory create(
      MessageThreadPresentationModule module,
      Provider<Bus> busProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MessagingPreferences> preferencesProvider,
      Provider<MessagingAnalytics> analyticsProvider,
      Provider<LoadMessageThread> loadMessageThreadProvider,
      Provider<SendMessage> sendMessageProvider,
      Provider<SendAttachment> sendAttachmentProvider,
      Provider<LeaveChannel> leaveChannelProvider,
      Provider<JoinChannel> joinChannelProvider,
      Provider<MarkMessageAsRead> markMessageAsReadProvider,
      Provider<FindMessageThread> findMessageThreadProvider,
      Provider<SetUserTyping> setUserTypingProvider,
      Provider<SetHasRemovedMessages> setHasRemovedMessagesProvider,
      Provider<GetUserOnlineStatus> getUserOnlineStatusProvider,
      Provider<GetInterestedTutorsCount> getInterestedTutorsCountProvider) {  
    return new MessageThreadPresentationModule_ProvidesMessageThreadPresenterFactory(module, busProvider, userManagerProvider, preferencesProvider, analyticsProvider, loadMessageThreadProvider, sendMessageProvider, sendAttachmentProvider, leaveChannelProvider, joinChannelProvider, markMessageAsReadProvider, findMessageThreadProvider, setUserTypingProvider, setHasRemovedMessagesProvider, getUserOnlineStatusProvider, getInterestedTutorsCountProvider);
  }

  /**
   * Takes the dependencies directly instead of through providers, for callers that already hold
   * them; the module call, the null check and its message are the same as in get().
   */
  public static MessageThreadContract.Presenter proxyProvidesMessageThreadPresenter(
      MessageThreadPresentationModule instance,
      Bus bus,
      UserManager userManager,
      MessagingPreferences preferences,
      MessagingAnalytics analytics,
      LoadMessageThread loadMessageThread,
      SendMessage sendMessage,
      SendAttachment sendAttachment,
      LeaveChannel leaveChannel,
      JoinChannel joinChannel,
      MarkMessageAsRead markMessageAsRead,
      FindMessageThread findMessageThread,
      SetUserTyping setUserTyping,
      SetHasRemovedMessages setHasRemovedMessages,
      GetUserOnlineStatus getUserOnlineStatus,
      GetInterestedTutorsCount getInterestedTutorsCount) {  
    return Preconditions.checkNotNull(instance.providesMessageThreadPresenter(bus, userManager, preferences, analytics, loadMessageThread, sendMessage, sendAttachment, leaveChannel, joinChannel, markMessageAsRead, findMessageThread, setUserTyping, setHasRemovedMessages, getUserOnlineStatus, getInterestedTutorsCount), "Cannot return null from a non-@Nullable @Provides method");
  }
}
