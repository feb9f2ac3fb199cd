/*
 * Dagger Factory that gives the graph the Context from AppModule, refusing null. get() asks the
 * module each time it is called, create() builds the factory around a module, and the static proxy
 * method returns the same checked result to callers that already hold an AppModule instance.
 */
package com.dravano.tutorapp.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This wraps AppModule.provideApplicationContext for the graph. The component memoizes it with
 * DoubleCheck, so the module method runs once per component.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  public static Context proxyProvideApplicationContext(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
