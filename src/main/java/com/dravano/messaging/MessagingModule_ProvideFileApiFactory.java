/*
 * Builds the FileApi by resolving the OkHttpClient from clientProvider and passing it to
 * MessagingModule.provideFileApi, which combines it with the configured file API URL.
 */
package com.dravano.messaging;

import com.dravano.api.messaging.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MessagingModule_ProvideFileApiFactory implements Factory<FileApi> {
  private final MessagingModule module;

  private final Provider<OkHttpClient> clientProvider;

  public MessagingModule_ProvideFileApiFactory(MessagingModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public FileApi get() {
    // The provider is read on each get(), so the client is whatever the graph binds to
    // OkHttpClient; a null from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.provideFileApi(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideFileApiFactory create(MessagingModule module,
      Provider<OkHttpClient> clientProvider) {
    return new MessagingModule_ProvideFileApiFactory(module, clientProvider);
  }

  /**
   * Static path for an already resolved client.
   */
  public static FileApi proxyProvideFileApi(MessagingModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideFileApi(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
