/*
 * Dagger factory for the Gson binding. get() calls the module's provideGson and throws a
 * NullPointerException with the given message if it returns null.
 */
package com.dravano.messaging;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped: each get() builds a new Gson through the module.
 */
public final class MessagingModule_ProvideGsonFactory implements Factory<Gson> {
  private final MessagingModule module;

  public MessagingModule_ProvideGsonFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the module; no Gson is built until get() or the proxy is called.
   */
  public static MessagingModule_ProvideGsonFactory create(MessagingModule module) {
    return new MessagingModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(MessagingModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
