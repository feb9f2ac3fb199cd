/*
 * Assembles a JoinChannel on each get call from five providers: Messaging, ChannelJoin, RadioApi,
 * UserManager and MessagingAnalytics. They are passed to the module's providesJoinChannel in that
 * order, and Java evaluates the provider calls left to right, so Messaging is fetched first and
 * analytics last. The ChannelJoin is whatever channelJoinProvider returns at that moment, so if
 * that provider builds a fresh one per call, each JoinChannel gets its own. A null result from the
 * module raises a NullPointerException with the message shown.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.model.ChannelJoin;
import com.dravano.messaging.JoinChannel;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesJoinChannelFactory implements Factory<JoinChannel> {
  private final MessageThreadPresentationModule module;

  private final Provider<Messaging> messagingProvider;

  private final Provider<ChannelJoin> channelJoinProvider;

  private final Provider<RadioApi> radioApiProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * This provider feeds the messagingAnalytics parameter of providesJoinChannel, the last of its
   * five arguments.
   */
  private final Provider<MessagingAnalytics> analyticsProvider;

  public MessageThreadPresentationModule_ProvidesJoinChannelFactory(MessageThreadPresentationModule module, Provider<Messaging> messagingProvider, Provider<ChannelJoin> channelJoinProvider, Provider<RadioApi> radioApiProvider, Provider<UserManager> userManagerProvider, Provider<MessagingAnalytics> analyticsProvider) {
    this.module = module;
    this.messagingProvider = messagingProvider;
    this.channelJoinProvider = channelJoinProvider;
    this.radioApiProvider = radioApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public JoinChannel get() {
    return Preconditions.checkNotNull(module.providesJoinChannel(messagingProvider.get(), channelJoinProvider.get(), radioApiProvider.get(), userManagerProvider.get(), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A static equivalent of the constructor that stores the providers without calling any of them.
   */
  public static MessageThreadPresentationModule_ProvidesJoinChannelFactory create(MessageThreadPresentationModule module, Provider<Messaging> messagingProvider, Provider<ChannelJoin> channelJoinProvider, Provider<RadioApi> radioApiProvider, Provider<UserManager> userManagerProvider, Provider<MessagingAnalytics> analyticsProvider) {
    return new MessageThreadPresentationModule_ProvidesJoinChannelFactory(module, messagingProvider, channelJoinProvider, radioApiProvider, userManagerProvider, analyticsProvider);
  }

  /**
   * A direct call path for a caller that already holds all five dependencies, with the same null
   * check as get.
   */
  public static JoinChannel proxyProvidesJoinChannel(MessageThreadPresentationModule instance, Messaging messaging,
      ChannelJoin channelJoin, RadioApi radioApi, UserManager userManager, MessagingAnalytics messagingAnalytics) {
    return Preconditions.checkNotNull(instance.providesJoinChannel(messaging, channelJoin, radioApi, userManager, messagingAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
