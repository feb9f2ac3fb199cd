/*
 * Supplies a SendMessage by asking its providers for a Messaging and an event Bus on every get()
 * and passing both to the module's providesSendMessage method. The module's result must not be
 * null, and checkNotNull throws with the fixed message when it is. create builds the factory from
 * the module and the two providers. The static proxy method skips the providers and takes ready
 * instances.
 */
package com.dravano.messaging.presentation.thread;

import com.squareup.otto.Bus;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.thread.use.SendMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesSendMessageFactory
    implements Factory<SendMessage> {
  private final MessageThreadPresentationModule module;

  private final Provider<Messaging> messagingProvider;

  private final Provider<Bus> busProvider;

  public MessageThreadPresentationModule_ProvidesSendMessageFactory(
      MessageThreadPresentationModule module,
      Provider<Messaging> messagingProvider,
      Provider<Bus> busProvider) {  
    this.module = module;
    this.messagingProvider = messagingProvider;
    this.busProvider = busProvider;
  }

  @Override
  public SendMessage get() {
    // Nothing is cached, so every call repeats the module call with freshly fetched dependencies,
    // Messaging first and Bus second.
    return Preconditions.checkNotNull(
        module.providesSendMessage(
            messagingProvider.get(),
            busProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesSendMessageFactory create(
      MessageThreadPresentationModule module,
      Provider<Messaging> messagingProvider,
      Provider<Bus> busProvider) {  
    return new MessageThreadPresentationModule_ProvidesSendMessageFactory(module, messagingProvider, busProvider);
  }

  public static SendMessage proxyProvidesSendMessage(
      MessageThreadPresentationModule instance,
      Messaging messaging,
      Bus bus) {  
    return Preconditions.checkNotNull(instance.providesSendMessage(messaging, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
