/*
 * Supplies a SendAttachment: each get() fetches a Messaging and a FileManager from their providers
 * and passes them, in that order, to the module's providesSendAttachment method. A null return
 * from the module raises a NullPointerException rather than reaching the caller. create wraps the
 * constructor, and the static proxy method makes the same module call with instances already in
 * hand.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.file.FileManager;
import com.dravano.messaging.presentation.thread.use.SendAttachment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesSendAttachmentFactory
    implements Factory<SendAttachment> {
  private final MessageThreadPresentationModule module;

  private final Provider<Messaging> messagingProvider;

  private final Provider<FileManager> fileManagerProvider;

  public MessageThreadPresentationModule_ProvidesSendAttachmentFactory(
      MessageThreadPresentationModule module,
      Provider<Messaging> messagingProvider,
      Provider<FileManager> fileManagerProvider) {  
    this.module = module;
    this.messagingProvider = messagingProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public SendAttachment get() {
    // Messaging is fetched before FileManager because arguments are evaluated left to right; if
    // either provider throws, the module is never called.
    return Preconditions.checkNotNull(
        module.providesSendAttachment(
            messagingProvider.get(),
            fileManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesSendAttachmentFactory create(
      MessageThreadPresentationModule module,
      Provider<Messaging> messagingProvider,
      Provider<FileManager> fileManagerProvider) {  
    return new MessageThreadPresentationModule_ProvidesSendAttachmentFactory(module, messagingProvider, fileManagerProvider);
  }

  public static SendAttachment proxyProvidesSendAttachment(
      MessageThreadPresentationModule instance,
      Messaging messaging,
      FileManager fileManager) {  
    return Preconditions.checkNotNull(instance.providesSendAttachment(messaging, fileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
