/*
 * Supplies an OkHttpClient built by MessagingModule.providesOkHttpClient from a UserManager. get()
 * pulls the UserManager from its provider on each call, and a null client makes
 * Preconditions.checkNotNull throw NullPointerException. The static proxy method does the same
 * with a UserManager passed in.
 */
package com.dravano.messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MessagingModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final MessagingModule module;

  private final Provider<UserManager> userManagerProvider;

  public MessagingModule_ProvidesOkHttpClientFactory(MessagingModule module,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  @SuppressWarnings("AnnotateNotNull")
  public OkHttpClient get() {
    // No client is kept here, so each get() asks the module for a client again.
    return Preconditions.checkNotNull(
        module.providesOkHttpClient(userManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvidesOkHttpClientFactory create(MessagingModule module,
      Provider<UserManager> userManagerProvider) {
    return new MessagingModule_ProvidesOkHttpClientFactory(module, userManagerProvider);
  }

  public static OkHttpClient proxyProvidesOkHttpClient(MessagingModule instance,
      UserManager userManager) {
    return Preconditions.checkNotNull(
        instance.providesOkHttpClient(userManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
