/*
 * Creates a LeaveChannel on each get call from a UserManager, a RadioApi and a MessagingAnalytics,
 * each read fresh from its provider and passed to the module's providesLeaveChannel. Unlike
 * JoinChannel, no Messaging or ChannelJoin is involved. The constructor and create only store the
 * providers, so nothing is resolved until get runs. A null from the module raises a
 * NullPointerException with the message shown.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.api.messaging.RadioApi;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.presentation.thread.use.LeaveChannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesLeaveChannelFactory implements Factory<LeaveChannel> {
  private final MessageThreadPresentationModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<RadioApi> radioApiProvider;

  /**
   * Feeds the messagingAnalytics parameter of providesLeaveChannel, the last of its three
   * arguments.
   */
  private final Provider<MessagingAnalytics> analyticsProvider;

  public MessageThreadPresentationModule_ProvidesLeaveChannelFactory(MessageThreadPresentationModule module,
      Provider<UserManager> userManagerProvider, Provider<RadioApi> radioApiProvider,
      Provider<MessagingAnalytics> analyticsProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.radioApiProvider = radioApiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LeaveChannel get() {
    return Preconditions.checkNotNull(module.providesLeaveChannel(userManagerProvider.get(), radioApiProvider.get(), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesLeaveChannelFactory create(MessageThreadPresentationModule module,
      Provider<UserManager> userManagerProvider, Provider<RadioApi> radioApiProvider,
      Provider<MessagingAnalytics> analyticsProvider) {
    return new MessageThreadPresentationModule_ProvidesLeaveChannelFactory(module, userManagerProvider, radioApiProvider, analyticsProvider);
  }

  /**
   * Bypasses the providers and calls providesLeaveChannel with objects the caller already has, and
   * the null check still applies.
   */
  public static LeaveChannel proxyProvidesLeaveChannel(MessageThreadPresentationModule instance,
      UserManager userManager, RadioApi radioApi, MessagingAnalytics messagingAnalytics) {
    return Preconditions.checkNotNull(instance.providesLeaveChannel(userManager, radioApi, messagingAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
