/*
 * Factory for MessagingState with no dependencies. Both get() and the static proxy call
 * MessagingModule.provideMessagingState and refuse a null result.
 */
package com.dravano.tutorapp.application.messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingModule_ProvideMessagingStateFactory implements Factory<MessagingState> {
  private final MessagingModule module;

  public MessagingModule_ProvideMessagingStateFactory(MessagingModule module) {  
    this.module = module;
  }

  @Override
  public MessagingState get() {  
    // Each call asks the module again, and the module constructs a new MessagingStateImpl, so two
    // calls yield two independent state holders.
    MessagingState result = Preconditions.checkNotNull(module.provideMessagingState(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static MessagingModule_ProvideMessagingStateFactory create(MessagingModule module) {  
    return new MessagingModule_ProvideMessagingStateFactory(module);
  }

  /** Proxies {@link MessagingModule#provideMessagingState()}. */
  public static MessagingState proxyProvideMessagingState(MessagingModule instance) {  
    return Preconditions.checkNotNull(instance.provideMessagingState(), "Cannot return null from a non-@Nullable @Provides method");  
  }
}
