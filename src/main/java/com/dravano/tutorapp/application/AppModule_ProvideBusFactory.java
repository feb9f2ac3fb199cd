package com.dravano.tutorapp.application;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This wraps AppModule.provideBus for the graph. Each get() makes a new bus; the component wraps
 * this factory in DoubleCheck so the graph shares one.
 */
public final class AppModule_ProvideBusFactory implements Factory<Bus> {
  private final AppModule module;

  public AppModule_ProvideBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return Preconditions.checkNotNull(
        module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideBusFactory create(AppModule module) {
    return new AppModule_ProvideBusFactory(module);
  }

  public static Bus proxyProvideBus(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
