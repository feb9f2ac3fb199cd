/*
 * Supplies MessagingAnalytics by delegating to MessagingModule.provideMessagingAnalytics, which
 * takes no inputs, so the factory holds only the module.
 */
package com.dravano.messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingModule_ProvideMessagingAnalyticsFactory implements Factory<MessagingAnalytics> {
  private final MessagingModule module;

  public MessagingModule_ProvideMessagingAnalyticsFactory(MessagingModule module) {  
    this.module = module;
  }

  @Override
  public MessagingAnalytics get() {  
    // Calls the module on every get() with no caching, and throws NullPointerException with the
    // message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideMessagingAnalytics(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideMessagingAnalyticsFactory create(MessagingModule module) {  
    return new MessagingModule_ProvideMessagingAnalyticsFactory(module);
  }

  /**
   * Proxies {@link MessagingModule#provideMessagingAnalytics()}.
   */
  public static MessagingAnalytics proxyProvideMessagingAnalytics(MessagingModule instance) {  
    // Static variant for callers holding the module directly; the same null rule applies.
    return Preconditions.checkNotNull(
        instance.provideMessagingAnalytics(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
