/*
 * Dagger factory for the Bus binding. get() and the static proxyProvideBus both call the module's
 * provideBus and throw a NullPointerException with the given message when it returns null, so a
 * null never reaches an injection site.
 */
package com.dravano.messaging;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the Bus held by the module, the instance passed to its constructor.
 */
public final class MessagingModule_ProvideBusFactory implements Factory<Bus> {
  private final MessagingModule module;

  public MessagingModule_ProvideBusFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return Preconditions.checkNotNull(module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the module; provideBus is not called until get() runs.
   */
  public static MessagingModule_ProvideBusFactory create(MessagingModule module) {
    return new MessagingModule_ProvideBusFactory(module);
  }

  public static Bus proxyProvideBus(MessagingModule instance) {
    return Preconditions.checkNotNull(instance.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
