/*
 * Supplies ChannelJoin instances to the object graph by calling
 * MessageThreadPresentationModule.providesChannelJoin each time get runs. A null result is
 * rejected with a NullPointerException carrying the message shown.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.api.messaging.model.ChannelJoin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageThreadPresentationModule_ProvidesChannelJoinFactory implements Factory<ChannelJoin> {
  private final MessageThreadPresentationModule module;

  public MessageThreadPresentationModule_ProvidesChannelJoinFactory(MessageThreadPresentationModule module) {
    this.module = module;
  }

  @Override
  public ChannelJoin get() {
    return Preconditions.checkNotNull(module.providesChannelJoin(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesChannelJoinFactory create(MessageThreadPresentationModule module) {
    return new MessageThreadPresentationModule_ProvidesChannelJoinFactory(module);
  }

  /**
   * Calls the module method on the given instance directly, without a factory object, and applies
   * the same null check.
   */
  public static ChannelJoin proxyProvidesChannelJoin(MessageThreadPresentationModule instance) {
    return Preconditions.checkNotNull(instance.providesChannelJoin(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
