/*
 * Fills the row view's messaging field from a provider. injectMembers asks the provider for one
 * Messaging instance on each call and passes it to the static injectMessaging, which writes it
 * straight into the field. create only wraps the given provider in a new injector.
 */
package com.dravano.messaging.presentation.view;

import com.dravano.messaging.Messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConversationMessageThreadRowView_MembersInjector implements MembersInjector<ConversationMessageThreadRowView> {
  private final Provider<Messaging> messagingProvider;

  public ConversationMessageThreadRowView_MembersInjector(Provider<Messaging> messagingProvider) {
    this.messagingProvider = messagingProvider;
  }

  public static MembersInjector<ConversationMessageThreadRowView> create(
      Provider<Messaging> messagingProvider) {
    return new ConversationMessageThreadRowView_MembersInjector(messagingProvider);
  }

  @Override
  public void injectMembers(ConversationMessageThreadRowView instance) {
    // get() runs once per injection, so whether rows share a single Messaging depends on how the
    // provider is bound.
    injectMessaging(instance, messagingProvider.get());
  }

  public static void injectMessaging(ConversationMessageThreadRowView instance,
      Messaging messaging) {
    instance.messaging = messaging;
  }
}
