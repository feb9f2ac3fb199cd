/*
 * Implements Dagger's MembersInjector for MessageThreadsSync: injectMembers asks the Provider for
 * a MessagingPreferences on each call and assigns it to the instance's field.
 */
package com.dravano.messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageThreadsSync_MembersInjector implements MembersInjector<MessageThreadsSync> {
  private final Provider<MessagingPreferences> messagingPreferencesProvider;

  public MessageThreadsSync_MembersInjector(
      Provider<MessagingPreferences> messagingPreferencesProvider) {
    this.messagingPreferencesProvider = messagingPreferencesProvider;
  }

  public static MembersInjector<MessageThreadsSync> create(
      Provider<MessagingPreferences> messagingPreferencesProvider) {
    return new MessageThreadsSync_MembersInjector(messagingPreferencesProvider);
  }

  @Override
  public void injectMembers(MessageThreadsSync instance) {
    injectMessagingPreferences(instance, messagingPreferencesProvider.get());
  }

  public static void injectMessagingPreferences(MessageThreadsSync instance,
      MessagingPreferences messagingPreferences) {
    // This is a direct field write, so the field must stay non-private and in this package.
    instance.messagingPreferences = messagingPreferences;
  }
}
