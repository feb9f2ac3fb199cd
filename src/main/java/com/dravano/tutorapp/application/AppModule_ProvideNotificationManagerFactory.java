/*
 * Supplies NotificationManager to the graph by calling AppModule.provideNotificationManager with a
 * Context taken from contextProvider. get calls the module on every call and keeps nothing.
 * proxyProvideNotificationManager does the same for a caller that already holds a Context. Both
 * throw a NullPointerException with the given message if the module returns null.
 */
package com.dravano.tutorapp.application;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNotificationManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return Preconditions.checkNotNull(
        module.provideNotificationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideNotificationManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager proxyProvideNotificationManager(
      AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideNotificationManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
