/*
 * Creates the FileManager by pulling a Context from contextProvider and passing it to
 * MessagingModule.provideFileManager, which wraps it in a FileManagerImpl.
 */
package com.dravano.messaging;

import android.content.Context;

import com.dravano.messaging.file.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideFileManagerFactory implements Factory<FileManager> {
  private final MessagingModule module;

  private final Provider<Context> contextProvider;

  public MessagingModule_ProvideFileManagerFactory(MessagingModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileManager get() {
    // contextProvider is read only when get() runs, not in the constructor; a null FileManager
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFileManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideFileManagerFactory create(MessagingModule module,
      Provider<Context> contextProvider) {
    return new MessagingModule_ProvideFileManagerFactory(module, contextProvider);
  }

  /**
   * Accepts a Context directly and applies the same null check.
   */
  public static FileManager proxyProvideFileManager(MessagingModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFileManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
