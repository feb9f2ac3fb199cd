/*
 * Supplies a PrivateChannelListener through MessagingModule.providePrivateChannelListener, which
 * takes no inputs, so the factory holds only the module.
 */
package com.dravano.messaging;

import com.dravano.messaging.listeners.PrivateChannelListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingModule_ProvidePrivateChannelListenerFactory implements Factory<PrivateChannelListener> {
  private final MessagingModule module;

  public MessagingModule_ProvidePrivateChannelListenerFactory(MessagingModule module) {  
    this.module = module;
  }

  @Override
  public PrivateChannelListener get() {  
    // Each get() asks the module again, with nothing cached here. A null return throws
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providePrivateChannelListener(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvidePrivateChannelListenerFactory create(MessagingModule module) {  
    return new MessagingModule_ProvidePrivateChannelListenerFactory(module);
  }

  /**
   * Proxies {@link MessagingModule#providePrivateChannelListener()}.
   */
  public static PrivateChannelListener proxyProvidePrivateChannelListener(MessagingModule instance) {  
    // Static path for callers with a module in hand; the same null rule applies.
    return Preconditions.checkNotNull(
        instance.providePrivateChannelListener(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
