/*
 * Dagger factory for the Context binding. get() calls the module's provideContext on each call and
 * throws a NullPointerException with the given message when it returns null.
 */
package com.dravano.messaging;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the Context held by the module, the instance passed to its constructor.
 */
public final class MessagingModule_ProvideContextFactory implements Factory<Context> {
  private final MessagingModule module;

  public MessagingModule_ProvideContextFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the module; no Context is read until get() runs.
   */
  public static MessagingModule_ProvideContextFactory create(MessagingModule module) {
    return new MessagingModule_ProvideContextFactory(module);
  }

  /**
   * Gives the same null-checked result as get() to callers that hold a module but no factory.
   */
  public static Context proxyProvideContext(MessagingModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
